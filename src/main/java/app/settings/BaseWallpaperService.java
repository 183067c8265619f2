/*
 * Each engine of this wallpaper service is a SceneEngine built from fresh settings supplied by the
 * subclass. The engine sets its frame interval and base size, creates the renderer, and then
 * forwards every state update, draw, layout change and touch to it.
 */
package app.settings;

import android.graphics.Canvas;
import android.view.MotionEvent;

import app.settings.async.BaseSettings;
import wallpaper.engine.AnimatedWallpaperService;
import wallpaper.engine.WallpaperHost;

/**
 * Wallpaper whose engines draw the app's scene at the settings' refresh interval and base size.
 */
public abstract class BaseWallpaperService extends AnimatedWallpaperService {

	protected abstract BaseSettings createSettings();

	protected abstract BaseView createRenderer(WallpaperHost host);

	@Override
	public Engine onCreateEngine() {
		return new SceneEngine(createSettings());
	}

	public class SceneEngine extends AnimatedEngine {

		BaseView renderer;

		SceneEngine(BaseSettings settings) {
			super(settings.getRefreshInterval());
			// The base size is set before createRenderer, since a sprite created on a host without
			// one throws InvalidSceneException.
			setBaseSize(settings.getTargetWidth(), settings.getTargetHeight(), settings.getScreenDensity());
			renderer = createRenderer(this);
		}

		@Override
		public void drawContent(Canvas canvas) {
			renderer.drawFrame(canvas);
		}

		@Override
		public void updateState() {
			renderer.update();
		}

		@Override
		public void updateLayout() {
			renderer.rebuild();
		}

		@Override
		public void handleTouch(MotionEvent event) {
			renderer.onTouch(event);
		}
	}
}
