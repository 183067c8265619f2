/*
 * Checks under Robolectric, with native graphics, that the preview activity draws the day scene
 * and keeps it moving. It clears shared singletons, stores layout mode 1 and draw mode 2, starts
 * the activity and renders its decor view twice, 600 ms of main-looper time apart.
 */
package com.pelralix.runningdog;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PreviewActivityTest {

    /**
     * Renders the view at its laid-out size, so the view must already be measured: a zero width or
     * height makes createBitmap throw.
     */
    static Bitmap draw(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void previewShowsTheSceneAndKeepsAnimating() throws Exception {
        // Cleared first so that singletons left by an earlier test cannot hold settings read
        // before these puts.
        TestApp.reset();
        TestApp.put("LAYOUT_MODE", "1");
        TestApp.put("DRAW_MODE", "2");
        View root = Robolectric.setupActivity(PreviewActivity.class).getWindow().getDecorView();

        Bitmap first = draw(root);
        // birds and clouds keep 100 base units below the top and the ground is drawn last, so
        // nothing random reaches these pixels
        assertEquals(WallpaperTest.DAY_SKY, first.getPixel(2, 2));
        assertEquals(WallpaperTest.GROUND, first.getPixel(2, first.getHeight() - 30));

        // Advances the main looper clock and runs the callbacks that come due, which is what
        // drives the animation between the two renders.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600));
        // sameAs compares pixels, so any moved element makes the frames differ.
        assertFalse(first.sameAs(draw(root)));
    }
}
