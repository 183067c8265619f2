package app.settings.async;

import app.settings.SettingsActivity;

/**
 * A settings page picked by its page id: 98 and 99 are the dev and more pages, any other id the
 * scene page.
 */
public abstract class BasePreferenceActivity extends SettingsActivity {

	@Override
	protected void dispatchPage() {
		if (subSettingsId == 98 || subSettingsId == 99) {
			super.dispatchPage();
		} else {
			setupPreferences();
		}
	}

	/**
	 * Builds the scene page afresh, so it shows the stored values.
	 */
	protected void setupPreferences() {
		setPreferenceScreen(null);
		addPreferencesFromResource(settings.getSceneSettingsXml());
	}
}
