/*
 * Sub-settings screen that sets up the inherited preferences, then attaches a ResetSceneListener
 * to the BUTTON_RESET_SCENE preference. If that step throws, for example because the preference is
 * missing, the exception is swallowed.
 */
package com.pelralix.runningdog;

import app.settings.async.BasePreferenceActivity;

public class SubSettingsActivity extends BasePreferenceActivity {

    @Override
    protected AppSettings createSettings() {
        return new AppSettings(this);
    }

    @Override
    protected void setupPreferences() {
        super.setupPreferences();
        try {
            findPreference("BUTTON_RESET_SCENE").setOnPreferenceClickListener(new ResetSceneListener(this));
        } catch(Exception ignore) { }
    }

}
