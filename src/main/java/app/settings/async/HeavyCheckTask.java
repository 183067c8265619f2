package app.settings.async;

import android.os.AsyncTask;

/**
 * Works out the heavy check on a background thread. The result is true when forced or when the
 * status provider reports active.
 */
class HeavyCheckTask extends AsyncTask<String, Void, String> {

    final SceneView scene;

    HeavyCheckTask(SceneView host) {
        this.scene = host;
    }

    @Override
    protected String doInBackground(String... unused) {
        scene.heavyCheckRunning = true;
        scene.heavyCheckResult = (Preferences.forceHeavyCheck) || scene.statusProvider.isActive();
        return null;
    }

    @Override
    protected void onPostExecute(final String unused) {
        // Clearing the flag here lets checkAdTimers start the next run.
        scene.heavyCheckRunning = false;
        cancel(false);
    }
}
