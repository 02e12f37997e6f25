/*
 * Loads the settings screen from R.xml.settings and passes changes of the timer sounds switch
 * straight to SoundPlayer.
 */
package com.elravan.app.activity;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;

import com.elravan.app.R;
import com.elravan.app.utils.Globalconstants;
import com.elravan.app.utils.SoundPlayer;

/**
 * Settings: the music volume bar and the timer sounds switch.
 */
public class SettingsActivity extends PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.settings);
        findPreference(Globalconstants.KEY_TIMERSOUNDS).setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                // Returning true lets the new value be stored, where MainActivity reads it again
                // when it is created.
                SoundPlayer.setSoundSt((Boolean) newValue);
                return true;
            }
        });
    }
}
