/*
 * Robolectric tests of the scene's mode rules, run on an engine started at 360 by 640 with draw
 * mode 2 stored. countingScene builds a DogRunScene whose layout and draw-mode callbacks increment
 * counters before calling through, and calls rebuild on it. The tests then change stored values,
 * reload preferences and call the update methods directly, setting the hour through currentTime.
 */
package app.settings.async;

import static com.pelralix.runningdog.TestApp.put;
import static org.junit.Assert.assertEquals;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.pelralix.runningdog.DogRunScene;
import com.pelralix.runningdog.R;
import com.pelralix.runningdog.TestApp;

import app.core.common.util.TimeStamp;
import app.sprite.BitmapSprite;
import wallpaper.engine.AnimatedWallpaperService.AnimatedEngine;

/**
 * The rules the scene's modes and weather rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class SceneViewTest {

    AnimatedEngine engine;
    int layoutChanges, drawModeChanges;

    @Before
    public void setUp() throws Exception {
        TestApp.reset();
        put("DRAW_MODE", "2");
        engine = TestApp.startEngine(360, 640);
    }

    DogRunScene countingScene() {
        DogRunScene scene = new DogRunScene(engine) {
            @Override
            protected void onLayoutChanged(int mode) {
                layoutChanges++;
                super.onLayoutChanged(mode);
            }

            @Override
            protected void onDrawModeChanged(int mode) {
                drawModeChanges++;
                super.onDrawModeChanged(mode);
            }
        };
        scene.rebuild();
        return scene;
    }

    static TimeStamp at(int hour) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        return new TimeStamp(calendar.getTimeInMillis());
    }

    int layoutAt(SceneView scene, int hour) {
        scene.currentTime = at(hour);
        scene.updateLayoutMode();
        return scene.layoutMode;
    }

    @Test
    public void automaticLayoutIsDayFromStartHourUntilEndHourWithMidnightAs24() {
        put("LAYOUT_MODE", "0");
        SceneView scene = countingScene();

        // With the default hours 6 and 20, hours 6 to 19 are day (1) and 20 through 5 are night
        // (2), so the end hour is exclusive.
        assertEquals(2, layoutAt(scene, 5));
        assertEquals(1, layoutAt(scene, 6));
        assertEquals(1, layoutAt(scene, 19));
        assertEquals(2, layoutAt(scene, 20));
        assertEquals(2, layoutAt(scene, 0));

        // An end hour of 25 is expected to make midnight day, since hour 0 counts as 24 and 24 is
        // under 25.
        put("DAY_END_HOUR", "25");
        scene.preferences.load();
        assertEquals(1, layoutAt(scene, 0));
    }

    @Test
    public void modeCallbacksFireOnlyOnAChange() {
        put("LAYOUT_MODE", "1");
        SceneView scene = countingScene();
        layoutChanges = 0;

        // Layout mode 1 is already current, so this update is expected to fire nothing, and the
        // switch to 2 fires once although it is applied twice.
        scene.updateLayoutMode();
        assertEquals(0, layoutChanges);
        put("LAYOUT_MODE", "2");
        scene.preferences.load();
        scene.updateLayoutMode();
        scene.updateLayoutMode();
        assertEquals(1, layoutChanges);

        // drawModeChanges is not reset after rebuild, so the count of 1 covers everything since
        // the scene was built with stored mode 2.
        scene.updateDrawMode();
        scene.updateDrawMode();
        assertEquals(1, drawModeChanges);
        put("DRAW_MODE", "5");
        scene.preferences.load();
        scene.updateDrawMode();
        scene.updateDrawMode();
        assertEquals(2, drawModeChanges);

        // random mode keeps the current one from frame to frame
        put("DRAW_MODE", "1");
        scene.preferences.load();
        scene.updateDrawMode();
        assertEquals(5, scene.drawMode);
    }

    @Test
    public void snowAndRainPastTheBottomRespawnAboveTheTop() {
        SceneView scene = countingScene();
        BitmapSprite drop = new BitmapSprite(engine, R.drawable.snow);
        // Each effect is set up for three drops; then snow drop 1 and rain drop 2 are moved to
        // 641, one pixel past the 640 height.
        scene.initSnow(drop, 3);
        scene.initRain(drop, 3);
        scene.ySnow[1] = 641;
        scene.yRain[2] = 641;

        scene.updateSnow(drop, 3, 20f);
        scene.updateRain(drop, 3, 20f);

        // The delta of 0 requires an exact match: a respawned drop sits its full height above the
        // top edge.
        assertEquals(-drop.getHeight(), scene.ySnow[1], 0);
        assertEquals(-drop.getHeight(), scene.yRain[2], 0);
    }
}
