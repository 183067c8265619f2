/*
 * Shows alert dialogs on one activity, each with a title from a string resource, a plain message,
 * and an OK button whose null listener only dismisses the dialog.
 */
package app.core.common.util;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Dialogs of a settings screen.
 */
public class ActivityHelper {

	private final Activity activity;

	public ActivityHelper(Activity activity) {
		this.activity = activity;
	}

	public void showDialog(int titleRes, String message) {
		new AlertDialog.Builder(activity)
				.setTitle(titleRes)
				.setMessage(message)
				.setPositiveButton(android.R.string.ok, null)
				.show();
	}
}
