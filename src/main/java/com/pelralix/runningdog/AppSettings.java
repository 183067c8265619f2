/*
 * Supplies the app-specific values that BaseSettings asks for: preference XML and title resource
 * ids, a fixed target resolution and density bucket, feature switches with debug and logging off,
 * a refresh interval, and the classes of the preview, sub-settings and wallpaper components. Each
 * activity and the wallpaper service in this package builds one with itself as the Context.
 */
package com.pelralix.runningdog;

import android.content.Context;

import app.settings.async.BaseSettings;
import app.core.config.PrefsHelper;
import wallpaper.engine.DensityBucket;

import java.util.Locale;

public class AppSettings extends BaseSettings {

    public AppSettings(Context context) {
        super(context);
    }

    @Override
    public Locale getLocale() {
        return null;
    }

    @Override
    public int getWhatsNewTitleRes() {
        return R.string.whats_new;
    }

    @Override
    public int getSceneSettingsXml() {
        return R.xml.settings_scene;
    }

    @Override
    public int getMainPreferencesXml() {
        return R.xml.settings_main;
    }

    @Override
    public PrefsHelper createSettingsHelper() {
        return new PrefsHelper(context);
    }

    @Override
    public DensityBucket getScreenDensity() {
        return DensityBucket.XXXHDPI;
    }

    /**
     * The target frame is 1440 by 2560 pixels, a portrait shape whose height is 2560/1440, about
     * 1.78 times its width, described together with the XXXHDPI bucket above.
     */
    @Override
    public int getTargetWidth() {
        return 1440;
    }

    @Override
    public int getTargetHeight() {
        return 2560;
    }

    @Override
    public boolean allowsPreviewCustomization() {
        return true;
    }

    @Override
    public boolean allowsSceneSwitching() {
        return true;
    }

    /**
     * A frame every 60 ms comes to about 16.7 frames per second (1000 / 60).
     */
    @Override
    public long getRefreshInterval() {
        // Milliseconds between frames.
        return 60;
    }

    @Override
    public boolean allowsSceneReset() {
        return true;
    }

    @Override
    public boolean allowsColorPicking() {
        return true;
    }

    @Override
    public boolean isDebugMode() {
        return false;
    }


    @Override
    public boolean isLoggingEnabled() {
        return false;
    }

    /**
     * These three class objects link the settings to PreviewActivity, SubSettingsActivity and
     * Wallpaper in this package.
     */
    @Override
    public Class getPreviewActivityClass() {
        return PreviewActivity.class;
    }

    @Override
    public Class getSubSettingsActivityClass() {
        return SubSettingsActivity.class;
    }

    @Override
    public Class getWallpaperClass() {
        return Wallpaper.class;
    }

    /**
     * The theme config comes from SceneSettings.getInstance, using the inherited context. By
     * contrast, createSettingsHelper builds a new PrefsHelper on every call.
     */
    @Override
    public SceneSettings getThemeConfig() {
        return SceneSettings.getInstance(context);
    }



}
