/*
 * Runs the live wallpaper engine frame by frame into a 360x640 bitmap and checks exact pixel
 * colours and private fields of the DogRunScene. Settings are written to the default preferences
 * between frames, and the engine applies them on the next frame it draws. start stores a layout
 * mode, starts the engine on a surface of the bitmap's size and draws the first frame. Random
 * elements such as birds, clouds, drops and the meteor are switched off while fixed pixels are
 * probed, then switched back on to check that they move.
 */
package com.pelralix.runningdog;

import static android.os.Looper.getMainLooper;
import static com.pelralix.runningdog.TestApp.frame;
import static com.pelralix.runningdog.TestApp.get;
import static com.pelralix.runningdog.TestApp.put;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.time.Duration;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.sprite.Sprite;
import app.sprite.SpriteSheet;
import wallpaper.engine.AnimatedWallpaperService.AnimatedEngine;

/**
 * The wallpaper on a 360x640 surface at mdpi, where one base unit of the 1440x2560 design is a
 * quarter pixel.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperTest {

    /**
     * Exact ARGB values the scene paints, matched pixel for pixel. STAR and SNOW are the same
     * white, so count cannot tell them apart.
     */
    static final int DAY_SKY = 0xFF87CEEB, NIGHT_SKY = 0xFF0B1A3A, SUN = 0xFFFFD200, MOON = 0xFFF2F2D0,
            GROUND = 0xFF3C8C3C, DOG = 0xFF8B4513, STAR = Color.WHITE, RAIN = 0xFF5078FF, SNOW = Color.WHITE;

    /**
     * Reused for every frame, and each frame is drawn over the last one.
     */
    final Bitmap bitmap = Bitmap.createBitmap(360, 640, Bitmap.Config.ARGB_8888);

    @Before
    public void setUp() throws Exception {
        TestApp.reset();
        // Draw mode 2 is the base for every test. The weather test moves on to modes 3 to 6 after
        // starting.
        put("DRAW_MODE", "2");
    }

    AnimatedEngine start(String layoutMode) {
        put("LAYOUT_MODE", layoutMode);
        AnimatedEngine engine = TestApp.startEngine(360, 640);
        frame(engine, bitmap);
        return engine;
    }

    /**
     * Scans all 230,400 pixels for exact matches only, so antialiased edges whose colour is
     * blended are not counted.
     */
    static int count(Bitmap bitmap, int color) {
        int n = 0;
        for (int y = 0; y < bitmap.getHeight(); y++)
            for (int x = 0; x < bitmap.getWidth(); x++)
                if (bitmap.getPixel(x, y) == color)
                    n++;
        return n;
    }

    @Test
    public void dayShowsItsSceneAndAnimatesIt() throws Exception {
        // birds and clouds land at random, so none cover the probed pixels
        put("BIRD_QTY", "0");
        put("CLOUD_QTY", "0");
        AnimatedEngine engine = start("1");
        DogRunScene scene = TestApp.scene(engine);
        assertEquals(DAY_SKY, bitmap.getPixel(2, 2));
        // In base units the probe at (285, 75) is (1140, 300), since each pixel spans four units.
        assertEquals(SUN, bitmap.getPixel(285, 75));
        // The probe at (180, 370) is the horizontal centre of the surface, which is base unit 720.
        assertEquals(DOG, bitmap.getPixel(180, 370));
        assertEquals(GROUND, bitmap.getPixel(5, 600));

        // Birds and clouds come back on the next frame. Their positions are read after that frame
        // and compared after one more.
        put("BIRD_QTY", "25");
        put("CLOUD_QTY", "25");
        frame(engine, bitmap);
        float cloudX = ((float[]) get(scene, "cloudX"))[0], birdX = ((float[]) get(scene, "birdX"))[0];
        frame(engine, bitmap);
        // Clouds only move left, so their x must fall. Birds are only required to move.
        assertTrue(((float[]) get(scene, "cloudX"))[0] < cloudX);
        assertNotEquals(birdX, ((float[]) get(scene, "birdX"))[0]);

        Sprite ground = (Sprite) get(scene, "ground");
        SpriteSheet dog = (SpriteSheet) get(scene, "dogSprite");
        int dogFrame = dog.getCurrentFrame();
        float lastX = ground.getX();
        boolean scrolled = false, wrapped = false, ran = false;
        // Thirty frames, each 60 ms of looper time apart, which is 1.8 s in all. The dog sprite
        // steps on looper timers, so it only changes frame because of idleFor.
        for (int i = 0; i < 30; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(60));
            frame(engine, bitmap);
            scrolled |= ground.getX() < lastX;
            // A wrap is seen as x landing exactly on 0 right after a negative x. The flags only
            // need to be set once across the loop.
            wrapped |= ground.getX() == 0 && lastX < 0;
            lastX = ground.getX();
            ran |= dog.getCurrentFrame() != dogFrame;
        }
        assertTrue(scrolled && wrapped && ran);
    }

    @Test
    public void nightShowsMoonStarsAndMeteor() throws Exception {
        // the meteor lands at random, so it is hidden while the sky and moon are probed
        put("SHOW_METEOR", false);
        AnimatedEngine engine = start("2");
        DogRunScene scene = TestApp.scene(engine);
        assertEquals(NIGHT_SKY, bitmap.getPixel(2, 2));
        // The moon is probed at base units (1168, 268).
        assertEquals(MOON, bitmap.getPixel(292, 67));
        assertTrue(count(bitmap, STAR) > 0);

        put("SHOW_METEOR", true);
        // Read while the meteor is still off, then compared after the first frame that has it on.
        float meteorX = (float) get(scene, "meteorX");
        frame(engine, bitmap);
        assertNotEquals(meteorX, (float) get(scene, "meteorX"));
    }

    @Test
    public void weatherModesDrawTheirWeather() throws Exception {
        // birds and drops land at random, so none cover the probed pixels
        put("BIRD_QTY", "0");
        put("RAIN_QTY", "0");
        AnimatedEngine engine = start("1");
        DogRunScene scene = TestApp.scene(engine);
        put("DRAW_MODE", "3");
        frame(engine, bitmap);
        // the dark overlay over the sky
        assertEquals(0x87 * 180 / 255, Color.red(bitmap.getPixel(2, 2)), 2);
        put("RAIN_QTY", "25");
        for (int i = 0; i < 20; i++)
            frame(engine, bitmap);
        assertTrue(count(bitmap, RAIN) > 0);

        put("RAIN_QTY", "0");
        put("DRAW_MODE", "4");
        boolean flashed = false;
        // The flash comes at random, so up to 2000 frames are drawn, stopping at the first one
        // whose sky red rises above plain day sky.
        for (int i = 0; i < 2000 && !flashed; i++)
            flashed = Color.red(frame(engine, bitmap).getPixel(2, 2)) > 0x87;
        assertTrue(flashed);

        put("DRAW_MODE", "5");
        for (int i = 0; i < 20; i++)
            frame(engine, bitmap);
        assertTrue(count(bitmap, SNOW) > 0);
        // Rain was set to 0 before the mode change, so no pixel may keep the rain colour once snow
        // is falling.
        assertEquals(0, count(bitmap, RAIN));

        put("DRAW_MODE", "6");
        // Loops until the band's offset reaches 300 or less, so the probe column at x 330 lies
        // inside the 360 px band.
        do
            frame(engine, bitmap);
        while ((float) get(scene, "fogOffset") > 300);
        // the fog band (rows 220 to 420, 360 px wide from its x, now in [-1.5, 300]) over the light tint
        int fog = bitmap.getPixel(330, 320), tint = bitmap.getPixel(330, 100);
        // Inside the band (row 320) red must be over 20 above the plain tint (row 100), and the
        // tint itself must lift the sky's red past 155.
        assertTrue(Color.red(fog) > Color.red(tint) + 20);
        assertTrue(Color.red(tint) > 0x87 + 20);
    }

    @Test
    public void automaticLayoutFollowsTheHour() throws Exception {
        // The meteor is off so that at night it cannot cover the sky pixel.
        put("SHOW_METEOR", false);
        start("0");
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // Layout mode 0 picks by the device clock: day from 6:00 to 19:59, night otherwise.
        assertEquals(hour >= 6 && hour < 20 ? DAY_SKY : NIGHT_SKY, bitmap.getPixel(2, 2));
    }

    @Test
    public void changedSettingsApplyOnTheNextFrame() throws Exception {
        AnimatedEngine engine = start("1");
        DogRunScene scene = TestApp.scene(engine);
        Sprite ground = (Sprite) get(scene, "ground");

        put("BIRD_QTY", "100");
        put("DOG_SPEED", "100");
        // Ground x is pinned to 0 so one frame's scroll can be read off exactly.
        ground.setX(0);
        frame(engine, bitmap);

        // "100" loads as 40 birds, as on the settings page.
        assertEquals(40, ((float[]) get(scene, "birdX")).length);
        // DOG_SPEED 100 scrolls 35 base units a frame
        assertEquals(-35 / 4f, ground.getX(), 0.001);
    }
}
