/*
 * Runs the light check on an AsyncTask worker thread. The result is true when forced or when the
 * status level is under lightCheckLimit, so level 15 with limit 20 gives true. onPostExecute then
 * clears the running flag on the main thread.
 */
package app.settings.async;

import android.os.AsyncTask;

class LightCheckTask extends AsyncTask<String, Void, String> {

    final SceneView scene;

    LightCheckTask(SceneView scene) {
        this.scene = scene;
    }

    @Override
    protected String doInBackground(String... strings) {
        scene.lightCheckRunning = true;
        scene.lightCheckResult = Preferences.forceLightCheck || scene.statusProvider.getLevel() < scene.preferences.lightCheckLimit;
        return null;
    }

    @Override
    protected void onPostExecute(final String unused) {
        // Clearing the flag here lets runChecks start the next run.
        scene.lightCheckRunning = false;
        cancel(false);
    }
}
