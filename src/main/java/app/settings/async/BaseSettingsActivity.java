/*
 * The main settings screen. onCreate loads the main preferences XML, routes clicks on the five
 * button entries to this activity, and removes the dev entry unless debug mode is on. It shows
 * What's New when the stored version differs from versionName, then stores the new version.
 * onPreferenceClick opens the sub-settings activity with page id 1, 99 or 98, the preview, or the
 * live wallpaper chooser.
 */
package app.settings.async;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;

import app.core.config.VersionState;
import app.settings.R;
import app.settings.SettingsActivity;

/**
 * The main settings page: the scene's modes and the entries that open the other screens. Shows
 * What's New once for each new app version.
 */
public abstract class BaseSettingsActivity extends SettingsActivity implements OnPreferenceClickListener {

	// page id of the scene page
	static final int SCENE_PAGE = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(settings.getMainPreferencesXml());

		int[] entries = { R.string.key_button_scene, R.string.key_button_preview, R.string.key_button_set_wallpaper,
				R.string.key_button_more, R.string.key_button_dev };
		for (int key : entries) {
			// Each of these keys must exist in the main preferences XML, because findPreference
			// returns null for a missing one.
			findPreference(getString(key)).setOnPreferenceClickListener(this);
		}
		if (!settings.isDebugMode()) {
			getPreferenceScreen().removePreference(findPreference(getString(R.string.key_button_dev)));
		}

		VersionState versionState = settingsHelper.getVersionState();
		String version = settingsHelper.getAppVersion();
		// On a first start the stored version is null, which never equals versionName, so the
		// dialog shows then too.
		if (!version.equals(versionState.getLastKnownVersion())) {
			helper.showDialog(settings.getWhatsNewTitleRes(), version);
			versionState.setLastKnownVersion(version);
		}
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		String key = preference.getKey();
		Class pages = settings.getSubSettingsActivityClass();
		if (key.equals(getString(R.string.key_button_scene))) {
			utils.startActivity(pages, getSubSettingsKey(this), SCENE_PAGE);
		} else if (key.equals(getString(R.string.key_button_preview))) {
			utils.startActivity(settings.getPreviewActivityClass());
		} else if (key.equals(getString(R.string.key_button_set_wallpaper))) {
			utils.openWallpaperChooser(settings.getWallpaperClass());
		} else if (key.equals(getString(R.string.key_button_more))) {
			utils.startActivity(pages, getSubSettingsKey(this), 99);
		} else if (key.equals(getString(R.string.key_button_dev))) {
			utils.startActivity(pages, getSubSettingsKey(this), 98);
		}
		return true;
	}
}
