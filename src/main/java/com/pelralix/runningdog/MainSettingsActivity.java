/*
 * Main settings screen that gives BaseSettingsActivity an AppSettings built on this activity.
 */
package com.pelralix.runningdog;

import app.settings.async.BaseSettingsActivity;

public class MainSettingsActivity extends BaseSettingsActivity {

    @Override
    protected AppSettings createSettings() {
        return new AppSettings(this);
    }

}
