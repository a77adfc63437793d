package com.Calvofen.Call.Flash.Call_Screen.Color.Phone_Flash;

/**
 * Operator details for a number prefix: operator, state, icon index and location.
 */
public class Contact {
    String operatorname;
    String statename;
    int iconVal;
    String lat;
    String lang;

    public String getOperatorname() {
        return operatorname;
    }

    public String getStatename() {
        return statename;
    }

    public int getIconVal() {
        return iconVal;
    }

    public String getLat() {
        return lat;
    }

    public String getLang() {
        return lang;
    }
}
