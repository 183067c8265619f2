package app.settings;

import android.graphics.Canvas;

import app.sprite.Sprite;
import wallpaper.engine.Touchable;
import wallpaper.engine.WallpaperHost;

/**
 * A scene drawn on a host: updated and drawn once a frame, rebuilt when the host's size changes.
 */
public abstract class BaseView implements Touchable {

	protected WallpaperHost host;

	public BaseView(WallpaperHost host) {
		this.host = host;
	}

	public abstract void update();

	public abstract void drawFrame(Canvas canvas);

	public abstract void rebuild();

	/**
	 * Releases the bitmaps of the given sprites; null ones are skipped.
	 */
	protected void removeChild(Sprite... sprites) {
		for (Sprite sprite : sprites) {
			if (sprite != null) {
				sprite.recycle();
			}
		}
	}
}
