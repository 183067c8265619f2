/*
 * Describes one app to the wallpaper service, the preview activity and the settings screens:
 * locale, preference XML resources, target base size and density, frame interval, feature
 * switches, and the activity and service classes to launch. Subclasses supply the abstract values.
 * The layout, draw and check modes default to enabled, and the more and dev pages default to
 * settings_more and settings_dev.
 */
package app.settings.async;

import android.content.Context;

import java.util.Locale;

import app.core.config.PrefsHelper;
import app.settings.R;
import wallpaper.engine.DensityBucket;

/**
 * What an app tells the wallpaper, the preview and the settings screens about itself.
 */
public abstract class BaseSettings {

	protected Context context;

	public BaseSettings(Context context) {
		this.context = context;
	}

	public abstract Locale getLocale();

	public abstract int getWhatsNewTitleRes();

	public abstract int getSceneSettingsXml();

	public abstract int getMainPreferencesXml();

	public abstract PrefsHelper createSettingsHelper();

	public abstract DensityBucket getScreenDensity();

	/**
	 * Passed, together with getTargetHeight and getScreenDensity, to the host's setBaseSize.
	 */
	public abstract int getTargetWidth();

	public abstract int getTargetHeight();

	public abstract boolean allowsPreviewCustomization();

	public abstract boolean allowsSceneSwitching();

	/**
	 * Delay between frames in milliseconds.
	 */
	public abstract long getRefreshInterval();

	public abstract boolean allowsSceneReset();

	public abstract boolean allowsColorPicking();

	public abstract boolean isDebugMode();

	public abstract boolean isLoggingEnabled();

	public abstract Class getPreviewActivityClass();

	public abstract Class getSubSettingsActivityClass();

	public abstract Class getWallpaperClass();

	public abstract Preferences getThemeConfig();

	public boolean isLayoutModeEnabled() {
		return true;
	}

	public boolean isDrawModeEnabled() {
		return true;
	}

	public boolean isChecksEnabled() {
		return true;
	}

	public int getMorePreferencesResId() {
		return R.xml.settings_more;
	}

	public int getDevPreferencesResId() {
		return R.xml.settings_dev;
	}
}
