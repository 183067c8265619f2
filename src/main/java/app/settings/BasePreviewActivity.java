/*
 * Runs the app's scene in a PreviewView instead of on the wallpaper surface. onCreate asks the
 * subclass for settings, sizes the view from them and attaches the subclass's renderer before
 * showing the view. While the view is attached, its frame runnable updates the scene, invalidates
 * the view so drawContent runs, and reposts itself after the refresh interval. Detaching removes
 * the runnable.
 */
package app.settings;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Bundle;

import app.settings.async.BaseSettings;
import wallpaper.engine.WallpaperHost;
import wallpaper.engine.WallpaperView;

/**
 * Shows the app's scene full screen in a view, updated and redrawn at the refresh interval.
 */
public abstract class BasePreviewActivity extends Activity {

	protected abstract BaseSettings createSettings();

	public abstract BaseView createRenderer(WallpaperHost host);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BaseSettings settings = createSettings();
		PreviewView view = new PreviewView(this, settings.getRefreshInterval());
		view.setBaseSize(settings.getTargetWidth(), settings.getTargetHeight(), settings.getScreenDensity());
		// The renderer is set before setContentView because frames and layout start once the view
		// is attached, and both use the renderer.
		view.renderer = createRenderer(view);
		view.enterFullscreen();
		setContentView(view);
	}

	static class PreviewView extends WallpaperView {

		// A declared field, so touch dispatch on this view finds the scene.
		BaseView renderer;
		final long interval;

		final Runnable frame = new Runnable() {
			public void run() {
				renderer.update();
				invalidate();
				postDelayed(this, interval);
			}
		};

		PreviewView(Context context, long interval) {
			super(context);
			this.interval = interval;
		}

		@Override
		protected void onAttachedToWindow() {
			super.onAttachedToWindow();
			postDelayed(frame, interval);
		}

		@Override
		protected void onDetachedFromWindow() {
			removeCallbacks(frame);
			super.onDetachedFromWindow();
		}

		@Override
		public void drawContent(Canvas canvas) {
			renderer.drawFrame(canvas);
		}

		@Override
		public void updateLayout() {
			renderer.rebuild();
		}
	}
}
