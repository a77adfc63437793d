/*
 * Shows the settings screen built from the settings XML and attaches change listeners to seven
 * keys. Every listener returns true, which tells the framework to store the new value, so each
 * setting behaves as it would with no listener at all. The screen saves its values to the default
 * shared preferences, the same file app_Preferences2 ends up pointing to. All setup sits in one
 * try block, and any exception it throws is swallowed.
 */
package com.Calvofen.Call.Flash.Call_Screen.Color.Phone_Flash;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

@SuppressWarnings("deprecation")
public class UserSettingActivity extends PreferenceActivity {

    Context context;
    int posi;
    SharedPreferences app_Preferences2;
    boolean isFbAdLoaded = false;
    boolean isAdmobShown = false;
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * addPreferencesFromResource must run before findPreference, which can only find keys already
     * inflated into the screen.
     */
    @SuppressWarnings("deprecation")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.settings);

        try {
            context = getApplicationContext();
            // The second assignment replaces the first, so app_Preferences2 refers to the default
            // preferences and not "myPrefsCall".
            app_Preferences2 = context.getSharedPreferences("myPrefsCall",
                    Context.MODE_PRIVATE);
            app_Preferences2 = PreferenceManager
                    .getDefaultSharedPreferences(getApplicationContext());
            // The cast requires "initialtime" and "calllist" to be list preferences in the XML. A
            // missing key gives null and the next call throws; a wrong type throws here. In either
            // case the catch below skips every listener not yet attached.
            ListPreference dialogPref = (ListPreference) findPreference("initialtime");
            dialogPref
                    .setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

                        // Returning false would reject the change and keep the stored value; true
                        // accepts it.
                        public boolean onPreferenceChange(Preference preference,
                                                          Object newValue) {
                            return true;
                        }
                    });

            ListPreference dialogPref2 = (ListPreference) findPreference("calllist");
            dialogPref2
                    .setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

                        public boolean onPreferenceChange(Preference preference,
                                                          Object newValue) {
                            return true;
                        }
                    });

            // The Preference type keeps these lines working whatever widget type the XML uses for
            // the key.
            Preference speakPref = findPreference("speakcall");
            speakPref
                    .setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

                        public boolean onPreferenceChange(Preference preference,
                                                          Object newValue) {
                            return true;
                        }
                    });

            Preference beforecallPref = findPreference("beforecall");
            beforecallPref
                    .setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

                        public boolean onPreferenceChange(Preference preference,
                                                          Object newValue) {
                            return true;
                        }
                    });

            Preference aftercallPref = findPreference("aftercall");
            aftercallPref
                    .setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

                        public boolean onPreferenceChange(Preference preference,
                                                          Object newValue) {
                            return true;
                        }
                    });
            Preference silentmode = findPreference("silentmode");
            silentmode
                    .setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

                        public boolean onPreferenceChange(Preference preference,
                                                          Object newValue) {
                            return true;
                        }
                    });

            Preference vibratemode = findPreference("vibratemode");
            vibratemode
                    .setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

                        public boolean onPreferenceChange(Preference preference,
                                                          Object newValue) {
                            return true;
                        }
                    });


        } catch (Exception e) {
        }
    }

}
