/*
 * Animates falling particles and a scrolling fog band for a host surface, driven by update(). Each
 * update stamps the time and reloads preferences. Where the BaseSettings from createPageHelper
 * allows it, update then recomputes the layout mode, the draw mode and the periodic background
 * checks, before the subclass hooks onIdle and prepare run. Draw modes 3 and 4 animate rain, with
 * 4 adding random flashes; mode 5 animates snow and mode 6 fog. Subclasses pass their own sprites
 * to the init, update and draw helpers. The light and heavy checks run on AsyncTasks that write
 * result and running flags back into this object, and the config loader, listener, remote entry
 * and load time are static, shared by every instance.
 */
package app.settings.async;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import app.core.common.remote.ConfigLoader;
import app.core.common.status.StatusProvider;
import app.core.common.util.TimeStamp;
import app.core.config.PrefsHelper;
import wallpaper.engine.WallpaperHost;
import app.sprite.BitmapSprite;
import app.settings.BaseView;

public abstract class SceneView extends BaseView {

	protected static ConfigLoader.Listener configListener;
	protected static TimeStamp lastConfigLoad;
	protected static TimeStamp cachedTime;
	protected static ConfigLoader configLoader;
	protected static RemoteConfig.Entry remoteConfig;
	protected static Bitmap sharedBitmap;
	protected TimeStamp currentTime;
	protected TimeStamp lastCheckTime;
	protected Preferences preferences;
	protected StatusProvider statusProvider;
	protected PrefsHelper appHelper;
	protected BaseSettings helper;
	protected float[] yRain;
	protected float[] xRain;
	protected float[] ySnow;
	protected float[] xSnow;
	protected int layoutMode;
	protected int drawMode;
	protected float fogOffset;
	protected int flashAlpha;
	protected float yFlash;
	protected float xFlash;
	protected boolean lightCheckResult = false;
	protected boolean heavyCheckResult = false;
	protected boolean checkResult3 = false;
	protected boolean checkResult4 = false;
	protected boolean checkResult5 = false;
	protected boolean checkResult6 = false;
	protected boolean lightCheckRunning = false;
	protected boolean heavyCheckRunning = false;
	protected boolean checkRunning3 = false;
	protected boolean checkRunning4 = false;
	protected boolean checkRunning5 = false;
	protected boolean checkRunning6 = false;
	protected Context context;

	/**
	 * Order matters here: helper must exist before appHelper and preferences are read from it.
	 * Because lastCheckTime starts at construction, runChecks waits one full interval before the
	 * first check. Each construction replaces the static loader and listener for all instances.
	 */
	public SceneView(final WallpaperHost host) {
		super(host);
		this.context = host.getContext();
		currentTime = new TimeStamp();
		helper = createPageHelper();
		appHelper = helper.createSettingsHelper();
		preferences = helper.getThemeConfig();
		preferences.load();
		statusProvider = StatusProvider.getInstance(context);
		lastCheckTime = new TimeStamp();
		configLoader = new ConfigLoader(context);
		configListener = new ConfigListener(this);
	}

	@Override
	public void update() {
		// The time is taken once per update, so the layout, draw-mode and check steps all compare
		// against the same moment.
		currentTime = new TimeStamp();
		appHelper.refresh();
		preferences.load();
		if (helper.isLayoutModeEnabled()) {
			updateLayoutMode();
		}
		if (helper.isDrawModeEnabled()) {
			updateDrawMode();
		}
		if (helper.isChecksEnabled()) {
			runChecks();
		}
		onIdle();
		prepare();
	}

	@Override
	public void onTouch(final MotionEvent event) {

	}

	protected void runChecks() {
		// An interval of -1 turns checks off and forces all six results to false.
		if (preferences.checkInterval == -1) {
			lightCheckResult = heavyCheckResult = checkResult3 = checkResult4 = checkResult5 = checkResult6 = false;
			return;
		}
		// The interval is in seconds. With 60, a new round starts at most once every 60000 ms
		// after lastCheckTime.
		if (currentTime.getMillis() - lastCheckTime.getMillis() < preferences.checkInterval * 1000) {
			return;
		}
		lastCheckTime = new TimeStamp();
		// A limit of 0 disables the light check. The running flags keep a new task from starting
		// while the previous one is unfinished.
		if (preferences.lightCheckLimit != 0) {
			if (!lightCheckRunning) {
				startLightCheck();
			}
		} else {
			lightCheckResult = false;
		}
		if (preferences.heavyCheckEnabled) {
			if (!heavyCheckRunning) {
				startHeavyCheck();
			}
		} else {
			heavyCheckResult = false;
		}
	}

	protected void drawRain(final Canvas canvas, final BitmapSprite drop,
			final int drops) {
		for (int i = 0; i < drops; i++) {
			drop.setPosition(xRain[i], yRain[i]);
			drop.draw(canvas);
		}
	}

	protected void drawByMode(final Canvas canvas, final BitmapSprite drop,
			final int drops, final BitmapSprite flake, final int flakes,
			final BitmapSprite fog) {
		// Modes 3 and 4 draw rain, 5 draws snow and 6 draws fog. Other modes draw nothing
		// here.
		switch (drawMode) {
			case 5:
				drawSnow(canvas, flake, flakes);
				break;

			case 6:
				drawFog(canvas, fog);
				break;

			case 3:
			case 4:
				drawRain(canvas, drop, drops);
				break;

		}
	}

	protected void drawDarkOverlay(final Canvas canvas) {
		// Black at alpha 75 of 255 dims the frame without hiding it.
		canvas.drawARGB(75, 0, 0, 0);
	}

	protected void drawFlash(final Canvas canvas, final BitmapSprite flash) {
		canvas.drawARGB(flashAlpha, 255, 255, 255);
		flash.setAlpha(flashAlpha);
		flash.setPosition(xFlash, yFlash);
		flash.draw(canvas);
	}

	protected void drawFog(final Canvas canvas, final BitmapSprite fog) {
		// Layout 1 lays a light grey wash under the fog. Layout 2 darkens after the fog is drawn,
		// so that wash covers the fog too.
		if (layoutMode == 1) {
			canvas.drawARGB(75, 225, 225, 225);
		}
		fog.setPosition(fogOffset, fog.getCenterY());
		fog.draw(canvas);
		if (layoutMode == 2) {
			canvas.drawARGB(75, 0, 0, 0);
		}
	}
	
	protected abstract void onDrawModeChanged(int previousMode);
	
	protected void drawThunder(final Canvas canvas, final BitmapSprite flash) {
		switch (drawMode) {
			case 3:
				drawDarkOverlay(canvas);
				break;

			case 4:
				drawDarkOverlay(canvas);
				drawFlash(canvas, flash);
				break;
		}
	}

	protected void drawSnow(final Canvas canvas, final BitmapSprite flake,
			final int flakes) {
		for (int i = 0; i < flakes; i++) {
			flake.setPosition(xSnow[i], ySnow[i]);
			flake.draw(canvas);
		}
	}

	protected abstract BaseSettings createPageHelper();

	protected void initRain(final BitmapSprite drop, final int drops) {
		xRain = new float[drops];
		yRain = new float[drops];
		for (int i = 0; i < drops; i++) {
			// x stays within [0, width - sprite width) and y within [-height, 0), so drops start
			// above the screen and fall in.
			xRain[i] = ((float) Math.random())
					* (host.getScreenWidth() - drop.getWidth());
			yRain[i] = ((float) Math.random()) * host.getScreenHeight()
					- host.getScreenHeight();
		}
	}

	protected void initSnow(final BitmapSprite flake, final int flakes) {
		xSnow = new float[flakes];
		ySnow = new float[flakes];
		for (int i = 0; i < flakes; i++) {
			// Uses the same ranges as initRain: x in [0, width minus flake width) and y in
			// [-height, 0).
			xSnow[i] = ((float) Math.random())
					* (host.getScreenWidth() - flake.getWidth());
			ySnow[i] = ((float) Math.random()) * host.getScreenHeight()
					- host.getScreenHeight();
		}
	}

	protected abstract void prepare();

	protected void resetPosition() {
		fogOffset = ((float) Math.random()) * host.getScreenWidth();
	}

	protected void resetSprite(BitmapSprite sprite) {
		sprite.setAlpha(0);
	}

	protected void startHeavyCheck() {
		(new HeavyCheckTask(this)).execute("");
	}

	protected void startLightCheck() {
		(new LightCheckTask(this)).execute("");
	}

	protected void moveFog(BitmapSprite fog, float speed) {
		// Fog speed is scaled by the host's min factor, as rain is, while snow uses the max
		// factor.
		fogOffset -= host.scaleByMin(speed);
		// Once the fog is fully past the left edge, it wraps to the right edge.
		if (fogOffset < -fog.getWidth()) {
			fogOffset = host.getScreenWidth();
		}
	}

	protected void onIdle() {

	}

	protected void updateByMode(final BitmapSprite drop,
			final int drops, final float dropSpeed, final BitmapSprite flake,
			final int flakes, final float flakeSpeed,
			final BitmapSprite flash, final float flashAreaTop,
			final float flashAreaBottom, final int flashSpeedScale,
			final int flashChance, final BitmapSprite fog, final float fogSpeed) {
		switch (drawMode) {
			case 5:
				updateSnow(flake, flakes, flakeSpeed);
				break;

			case 6:
				moveFog(fog, fogSpeed);
				break;

			case 3:
				updateRain(drop, drops, dropSpeed);
				break;

			case 4:
				updateRain(drop, drops, dropSpeed);
				updateFlash(flash, flashAreaTop, flashAreaBottom, flashSpeedScale, flashChance);
				break;

		}
	}
	
	protected void updateLayoutMode() {
		int lastLayoutMode = layoutMode;
		switch (preferences.layoutMode) {
			//auto mode
			default:
				// Hour 0 counts as 24, so a window ending at 24 includes midnight. With
				// dayStartHour 6 and dayEndHour 20, hour 13 gives 1 and hour 0 (as 24) gives 2.
				// Preference values other than 1 and 2 take this path.
				int nowTime = (currentTime.getHour() == 0) ? 24 : currentTime.getHour();
				layoutMode = (nowTime >= preferences.dayStartHour && nowTime < preferences.dayEndHour) ? 1
						: 2;
				break;
				
			case 1:
				layoutMode = 1;
				break;
				
			case 2:
				layoutMode = 2;
				break;
		}
		// onLayoutChanged runs only on a real change, and receives the old mode.
		if (lastLayoutMode != layoutMode) {
			onLayoutChanged(lastLayoutMode);
		}
	}
	
	protected abstract void onLayoutChanged(int previousMode);
	
	// fades the current flash out and, once it is gone, may place a new one at random
	protected void updateFlash(BitmapSprite flash, float flashAreaTop, float flashAreaBottom, int speedScale, int chance) {
		// Alpha falls by speedScale each update and is clamped at 0, so with 15 a flash fades from
		// 255 in 17 updates. A new flash can start only at 0, with a 1 in chance probability per
		// update (1% for 100). Its y lies in [flashAreaTop, flashAreaTop + flashAreaBottom).
		flashAlpha -= speedScale;
		if (flashAlpha < 0) {
			flashAlpha = 0;
		}
		if (flashAlpha == 0) {
			if ((int) (Math.random() * chance) == 0) {
				flashAlpha = 255;
				xFlash = ((float) Math.random()) * (host.getScreenWidth() - flash.getWidth());
				yFlash = ((float) Math.random()) * flashAreaBottom + flashAreaTop;
			}
		}
	}
	
	protected void updateSnow(BitmapSprite flake, int flakes, float flakeSpeed) {
		// If the arrays are missing or shorter than flakes, the exception rebuilds them through
		// initSnow, which scatters every flake again.
		try {
			for (int i = 0; i < flakes; i++) {
				ySnow[i] += host.scaleByMax(flakeSpeed);
				// Each flake drifts 1 px left or right at random to give a jitter.
				if ((int) (Math.random() * 2) == 0) {
					xSnow[i] += 1;
				} else {
					xSnow[i] -= 1;
				}
				if (ySnow[i] > host.getScreenHeight()) {
					xSnow[i] = ((float) Math.random()) * (host.getScreenWidth() - flake.getWidth());
					// Flakes past the bottom respawn just above the top edge at a new x.
					ySnow[i] = -flake.getHeight();
				}
			}
		} catch (Exception e) {
			initSnow(flake, flakes);
		}
	}
	
	protected void updateRain(BitmapSprite drop, int drops, float dropSpeed) {
		try {
			for (int i = 0; i < drops; i++) {
				// Rain moves by the min-scaled speed and respawns just above the top edge at a new
				// random x.
				yRain[i] += host.scaleByMin(dropSpeed);
				if (yRain[i] > host.getScreenHeight()) {
					xRain[i] = ((float) Math.random()) * (host.getScreenWidth() - drop.getWidth());
					yRain[i] = -drop.getHeight();
				}
			}
		} catch (Exception e) {
			// As in updateSnow, missing or short arrays are rebuilt on exception.
			initRain(drop, drops);
		}
	}
	
	protected void updateDrawMode() {
		int lastMode = drawMode;
		
		if (preferences.drawMode == 0 && preferences.canUseRemoteMode()) {
			// reload the remote config at most every half hour
			if (lastConfigLoad == null || currentTime.getMillis() - lastConfigLoad.getMillis() >= 1800000) {
				configLoader.load(configListener);
				lastConfigLoad = new TimeStamp();
			}
			// Until an entry is stored in the static remoteConfig, the mode falls back to 2; this
			// method only starts the load.
			drawMode = (remoteConfig == null) ? 2 : remoteConfig.drawMode;
		} else {
			// mode 1 occasionally jumps to a random mode, otherwise keeps the current one
			drawMode = (preferences.drawMode == 1) ? ((((int) (Math
					.random() * 8000.0) == 0) ? 2 + (int) (Math.random() * 5)
					: ((lastMode == 0) ? 2 : lastMode)))
					: preferences.drawMode;
		}
		if (lastMode != drawMode) {
			onDrawModeChanged(lastMode);
		}
	}
	
	protected void initByMode(BitmapSprite drop, int drops, BitmapSprite flake,
			int flakes, BitmapSprite flash) {
		// Only modes 3 to 6 set anything up: rain arrays, rain plus a hidden flash sprite, snow
		// arrays, or a random fog offset.
		switch (drawMode) {
			case 3:
				initRain(drop, drops);
				break;

			case 6:
				resetPosition();
				break;

			case 4:
				initRain(drop, drops);
				resetSprite(flash);
				break;

			case 5:
				initSnow(flake, flakes);
				break;

		}
	}
	
}
