package app.settings.async;

/**
 * What the remote config sets in the scene.
 */
public class RemoteConfig {

	public static class Entry {
		// the draw mode that draw mode 0 takes
		public int drawMode;
	}
}
