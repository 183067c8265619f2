/*
 * Gathers what the settings screens need about the app itself: its versionName from the package
 * manager, a VersionState kept in shared preferences, and a More object whose actions start store
 * links and a share chooser. refresh compares the stored update-check stamp with now as yyyy-MM-dd
 * strings in the local zone, so it writes at most one stamp per calendar day however often it is
 * called.
 */
package app.core.config;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import app.core.common.util.TimeStamp;
import app.settings.R;

/**
 * The app's version, its version state and the more page's actions.
 */
public class PrefsHelper {

	public final More more;

	private final Context context;
	private final VersionState versionState;

	public PrefsHelper(Context context) {
		this.context = context;
		versionState = new VersionState(context);
		more = new More();
	}

	public VersionState getVersionState() {
		return versionState;
	}

	/**
	 * The package's versionName.
	 */
	public String getAppVersion() {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// The app queries its own package name, and the checked exception is rethrown
			// unchecked, so callers need not declare it.
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Stamps the update check when none was made today.
	 */
	public void refresh() {
		TimeStamp lastCheck = versionState.getLastUpdateCheck();
		TimeStamp now = new TimeStamp();
		// Example: a stamp from 23:50 and a call at 00:10 give different dates, so the stamp is
		// renewed; null means no check has been stamped yet.
		if (lastCheck == null || !lastCheck.format("yyyy-MM-dd").equals(now.format("yyyy-MM-dd"))) {
			versionState.setLastUpdateCheck(now);
		}
	}

	/**
	 * Opens the store and the share sheet for this package.
	 */
	public class More {

		public void openMoreApps() {
			view(context.getString(R.string.link_more_apps));
		}

		public void rate() {
			view(context.getString(R.string.link_rate, context.getPackageName()));
		}

		public void share() {
			Intent send = new Intent(Intent.ACTION_SEND)
					.setType("text/plain")
					.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name))
					.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.share_text, context.getString(R.string.link_share, context.getPackageName())));
			context.startActivity(Intent.createChooser(send, context.getString(R.string.share_title)));
		}

		private void view(String link) {
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
		}
	}
}
