/*
 * Handles a click on the reset preference: it writes the default scene values, reloads the
 * activity's preferences so the screen shows them, and confirms with a toast.
 */
package com.pelralix.runningdog;

import android.preference.Preference;
import android.widget.Toast;

class ResetSceneListener implements Preference.OnPreferenceClickListener {
    final SubSettingsActivity activity;

    ResetSceneListener(SubSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        ((SceneSettings) activity.prefs).resetDefaults();
        activity.setupPreferences();
        Toast.makeText(activity, R.string.scene_reset_done, Toast.LENGTH_LONG)
                .show();
        return true;
    }
}
