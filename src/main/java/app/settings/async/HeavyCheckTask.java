/*
 * Runs the heavy check on an AsyncTask worker thread. The result is true when the static force
 * flag is set or the status provider reports active. onPostExecute then clears the running flag on
 * the main thread.
 */
package app.settings.async;

import android.os.AsyncTask;

class HeavyCheckTask extends AsyncTask<String, Void, String> {

    final SceneView scene;

    HeavyCheckTask(SceneView scene) {
        this.scene = scene;
    }

    @Override
    protected String doInBackground(String... unused) {
        scene.heavyCheckRunning = true;
        scene.heavyCheckResult = Preferences.forceHeavyCheck || scene.statusProvider.isActive();
        return null;
    }

    @Override
    protected void onPostExecute(final String unused) {
        // Clearing the flag here lets runChecks start the next run.
        scene.heavyCheckRunning = false;
        cancel(false);
    }
}
