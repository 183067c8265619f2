package app.settings.async;

import org.json.JSONObject;

import app.core.common.remote.ConfigLoader;

/**
 * Takes the remote config that arrived as the scenes' remote config.
 */
class ConfigListener implements ConfigLoader.Listener {

	final SceneView scene;

	ConfigListener(SceneView scene) {
		this.scene = scene;
	}

	@Override
	public void onConfigLoaded(JSONObject config) {
		RemoteConfig.Entry entry = new RemoteConfig.Entry();
		entry.drawMode = config.optInt("drawMode", 2);
		scene.remoteConfig = entry;
	}
}
