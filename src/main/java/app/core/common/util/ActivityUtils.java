package app.core.common.util;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;

/**
 * Starts the other screens of a settings screen.
 */
public class ActivityUtils {

	private final Activity activity;

	public ActivityUtils(Activity activity) {
		this.activity = activity;
	}

	public void startActivity(Class activityClass) {
		activity.startActivity(new Intent(activity, activityClass));
	}

	/**
	 * Starts the activity with an int extra, such as the page id of a settings screen.
	 */
	public void startActivity(Class activityClass, String key, int value) {
		activity.startActivity(new Intent(activity, activityClass).putExtra(key, value));
	}

	/**
	 * Opens the system's live wallpaper chooser on the given wallpaper service.
	 */
	public void openWallpaperChooser(Class wallpaperClass) {
		activity.startActivity(new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER)
				.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(activity, wallpaperClass)));
	}
}
