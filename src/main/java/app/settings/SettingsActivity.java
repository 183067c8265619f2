/*
 * Shows a preference page chosen when the activity starts. onCreate asks the subclass for a
 * BaseSettings, loads its theme preferences and helpers, and builds a bare list layout. It then
 * reads the page id from the launching intent and passes control to dispatchPage. Id 98 inflates
 * the developer page and 99 the "more" page, and each page wires click listeners on known button
 * keys to helper objects. The change listener is registered only between onResume and onPause.
 */
package app.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;
import android.preference.PreferenceActivity;
import android.widget.LinearLayout;
import android.widget.ListView;
import app.core.common.util.ActivityHelper;
import app.core.common.util.ActivityUtils;
import app.core.config.PrefsHelper;
import app.core.config.VersionState;
import app.settings.async.BaseSettings;
import app.settings.async.Preferences;

/**
 * Abstract base for the settings screens. A subclass supplies the BaseSettings, and the page
 * shown is picked by an int extra under getSubSettingsKey().
 */
public abstract class SettingsActivity extends PreferenceActivity implements OnSharedPreferenceChangeListener {
	
	protected ActivityHelper helper;
	protected PrefsHelper settingsHelper;
	/**
	 * Page id read from the intent extra in onCreate; dispatchPage branches on it.
	 */
	protected int subSettingsId;
	
	public BaseSettings settings;
	public Preferences prefs;
	public ActivityUtils utils;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// This must run before the next lines, which all read from the settings it returns.
		settings = createSettings();
		prefs = settings.getThemeConfig();
		prefs.load();
		settingsHelper = settings.createSettingsHelper();
		utils = new ActivityUtils(this);
		helper = new ActivityHelper(this);
		
		// container holding the list that PreferenceActivity expects
		LinearLayout container = new LinearLayout(this);
		container.setOrientation(LinearLayout.VERTICAL);
		ListView list = new ListView(this);
		// PreferenceActivity finds its list by android.R.id.list, so this id lets the preferences
		// render into the custom layout.
		list.setId(android.R.id.list);
		container.addView(list);
		setContentView(container);
		
		Bundle extras = getIntent().getExtras();
		// With no extras the lookup throws and the id stays 0, as it does for a missing key, so
		// dispatchPage still builds the page's default screen.
		try {
			subSettingsId = extras.getInt(getSubSettingsKey(this));
		} catch (Exception e) {}
		
		dispatchPage();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Set up a listener whenever a key changes
		getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Stop listening for key changes while paused
		getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
	}
	
	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

	}
	
	protected void dispatchPage() {
		// Only ids 98 and 99 lead anywhere. Any other id, including the 0 left by a missing extra,
		// adds no screen here, though a subclass can override this method.
		if (subSettingsId == 98) {
			showDevPreferences();
		} else if (subSettingsId == 99) {
			showMorePreferences();
		}
	}
	
	protected abstract BaseSettings createSettings();
	
	/**
	 * The key is the package name plus ".subSettingsId", so package "a.b" gives
	 * "a.b.subSettingsId". A caller putting the extra must use this same method.
	 */
	protected static String getSubSettingsKey(Context context) {
		return context.getPackageName() + ".subSettingsId";
	}
	
	protected void showMorePreferences() {
		// Clearing the current screen first makes the inflated resource replace whatever was
		// shown, not append to it.
		setPreferenceScreen(null);
		addPreferencesFromResource(settings.getMorePreferencesResId());

		// A fresh helper is made here instead of reusing the field set in onCreate; the listeners
		// below capture this local.
		final PrefsHelper settingsHelper = settings.createSettingsHelper();

		// Each button has its own try. If the resource lacks a key, findPreference returns null
		// and the call on it throws, so only that button goes without a listener. Returning true
		// marks the click as handled.
		try {
			findPreference(getString(R.string.key_button_more_app)).setOnPreferenceClickListener(new OnPreferenceClickListener() {

				@Override
				public boolean onPreferenceClick(Preference preference) {
					settingsHelper.more.openMoreApps();
					return true;
				}

			});
		} catch (Exception e) {}
		
		try {
			findPreference(getString(R.string.key_button_share)).setOnPreferenceClickListener(new OnPreferenceClickListener() {

				@Override
				public boolean onPreferenceClick(Preference preference) {
					settingsHelper.more.share();
					return true;
				}

			});
		} catch (Exception e) {}
		
		try {
			findPreference(getString(R.string.key_button_rate)).setOnPreferenceClickListener(new OnPreferenceClickListener() {

				@Override
				public boolean onPreferenceClick(Preference preference) {
					settingsHelper.more.rate();
					return true;
				}

			});
		} catch (Exception e) {}
		
	}
	
	protected void showDevPreferences() {
		setPreferenceScreen(null);
		addPreferencesFromResource(settings.getDevPreferencesResId());

		final PrefsHelper settingsHelper = settings.createSettingsHelper();
		// The listeners and summaries below all capture this one object, so they read and clear
		// the same version state.
		final VersionState devInfo = settingsHelper.getVersionState();
		
		try {
			findPreference(getString(R.string.key_button_dev_preview)).setOnPreferenceClickListener(new OnPreferenceClickListener() {

				@Override
				public boolean onPreferenceClick(Preference preference) {
					return true;
				}

			});
		} catch (Exception e) {}
		
		try {
			findPreference(getString(R.string.key_button_dev_remove_whats_new)).setOnPreferenceClickListener(new OnPreferenceClickListener() {

				@Override
				public boolean onPreferenceClick(Preference preference) {
					devInfo.clearLastKnownVersion();
					return true;
				}

			});
	
			// The summary is set once, when the page is built, and is not refreshed after the
			// button clears the version. It shares a try with the listener, so a missing key skips
			// both.
			String summary = "Last known version: " + devInfo.getLastKnownVersion() + "\n";
			summary += "App version: " + settingsHelper.getAppVersion();
			findPreference(getString(R.string.key_button_dev_remove_whats_new)).setSummary(summary);
		} catch (Exception e) {}
		
		
		try {
			findPreference(getString(R.string.key_button_dev_remove_check_update)).setOnPreferenceClickListener(new OnPreferenceClickListener() {

				@Override
				public boolean onPreferenceClick(Preference preference) {
					devInfo.clearLastUpdateCheck();
					return true;
				}

			});
	
			// Shows the last check as year-month-day; if reading or formatting throws, the summary
			// is left as it was.
			String summary = "Last check update: " + devInfo.getLastUpdateCheck().format("yyyy-MM-dd");
			findPreference(getString(R.string.key_button_dev_remove_check_update)).setSummary(summary);
		} catch (Exception e) {}
		
	}

}
