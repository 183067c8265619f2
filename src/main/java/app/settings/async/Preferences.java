package app.settings.async;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;

/**
 * The scene's settings, read from the store that the settings screens edit. Ints are kept as
 * strings, the form a ListPreference writes.
 */
public class Preferences {

	/** Set to make the checks report true whatever the device says. */
	public static boolean forceLightCheck = false;
	public static boolean forceHeavyCheck = false;

	// 0 follows the hour, 1 day, 2 night
	public int layoutMode;
	// 0 remote, 1 random, 2 clear, 3 rain, 4 thunderstorm, 5 snow, 6 fog
	public int drawMode;
	public int dayStartHour;
	public int dayEndHour;
	// seconds between checks, -1 turns them off
	public int checkInterval;
	// battery percent under which the light check is true, 0 turns it off
	public int lightCheckLimit;
	public boolean heavyCheckEnabled;

	protected Context context;
	protected SharedPreferences store;

	public Preferences(Context context) {
		this.context = context;
		store = PreferenceManager.getDefaultSharedPreferences(context);
	}

	public void load() {
		layoutMode = getInt("LAYOUT_MODE", 0);
		drawMode = getInt("DRAW_MODE", 0);
		dayStartHour = getInt("DAY_START_HOUR", 6);
		dayEndHour = getInt("DAY_END_HOUR", 20);
		checkInterval = getInt("CHECK_INTERVAL", 60);
		lightCheckLimit = getInt("LIGHT_CHECK_LIMIT", 15);
		heavyCheckEnabled = getBoolean("HEAVY_CHECK_ENABLED", true);
	}

	/**
	 * True when an active network is connected.
	 */
	public boolean canUseRemoteMode() {
		NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return network != null && network.isConnected();
	}

	public boolean getBoolean(String key, boolean defValue) {
		return store.getBoolean(key, defValue);
	}

	public int getInt(String key, int defValue) {
		return Integer.parseInt(store.getString(key, String.valueOf(defValue)));
	}

	public void putBoolean(String key, boolean value) {
		store.edit().putBoolean(key, value).apply();
	}

	public void putInt(String key, int value) {
		store.edit().putString(key, String.valueOf(value)).apply();
	}
}
