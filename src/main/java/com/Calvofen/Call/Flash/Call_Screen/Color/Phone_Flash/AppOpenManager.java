package com.Calvofen.Call.Flash.Call_Screen.Color.Phone_Flash;

/**
 * App-open ad switch. HomeActivity turns it off while the user is sent to the system settings.
 */
public class AppOpenManager {
    public static boolean appopen_AD;
}
