package app.core.common.status;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

/**
 * Reads the battery's state from the sticky ACTION_BATTERY_CHANGED broadcast. With no broadcast
 * yet the battery counts as full and unplugged.
 */
public class StatusProvider {

	private static StatusProvider instance;

	private final Context context;

	private StatusProvider(Context context) {
		this.context = context.getApplicationContext();
	}

	public static StatusProvider getInstance(Context context) {
		if (instance == null) {
			instance = new StatusProvider(context);
		}
		return instance;
	}

	private Intent readBattery() {
		return context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
	}

	/**
	 * Battery level in percent.
	 */
	public int getLevel() {
		Intent battery = readBattery();
		if (battery == null) {
			return 100;
		}
		return battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100 / battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
	}

	/**
	 * True when the device is plugged in.
	 */
	public boolean isActive() {
		Intent battery = readBattery();
		return battery != null && battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0;
	}
}
