/*
 * Persists two values in the private version_state preferences file: the last version shown to the
 * user, as a string, and the last update check, as epoch milliseconds. Writes use apply, so they
 * return at once and are saved asynchronously. An absent key reads as null from both getters.
 */
package app.core.config;

import android.content.Context;
import android.content.SharedPreferences;

import app.core.common.util.TimeStamp;

/**
 * The last app version the user has seen and the last update check, kept across starts.
 */
public class VersionState {

	private static final String LAST_KNOWN_VERSION = "LAST_KNOWN_VERSION";
	private static final String LAST_UPDATE_CHECK = "LAST_UPDATE_CHECK";

	private final SharedPreferences store;

	public VersionState(Context context) {
		store = context.getSharedPreferences("version_state", Context.MODE_PRIVATE);
	}

	public String getLastKnownVersion() {
		return store.getString(LAST_KNOWN_VERSION, null);
	}

	public void setLastKnownVersion(String version) {
		store.edit().putString(LAST_KNOWN_VERSION, version).apply();
	}

	public void clearLastKnownVersion() {
		store.edit().remove(LAST_KNOWN_VERSION).apply();
	}

	/**
	 * Null when no check has been made.
	 */
	public TimeStamp getLastUpdateCheck() {
		// contains is checked first because a stored long cannot be null; without it, a missing
		// stamp would read as 0, the epoch.
		return store.contains(LAST_UPDATE_CHECK) ? new TimeStamp(store.getLong(LAST_UPDATE_CHECK, 0)) : null;
	}

	public void setLastUpdateCheck(TimeStamp time) {
		store.edit().putLong(LAST_UPDATE_CHECK, time.getMillis()).apply();
	}

	public void clearLastUpdateCheck() {
		store.edit().remove(LAST_UPDATE_CHECK).apply();
	}
}
