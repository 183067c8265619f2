/*
 * Exercises WallpaperView and the sprite classes directly, without a wallpaper service, through
 * Host, a subclass with empty drawing and layout and two Touchable fields. It covers scale factors
 * per anchor, sprite sheet frame stepping on main-looper time, touch dispatch to the host's
 * Touchable fields, and hit testing of a sprite placed inside a group.
 */
package wallpaper.engine;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.sprite.BaseSprite;
import app.sprite.Sprite;
import app.sprite.SpriteSheet;

@RunWith(RobolectricTestRunner.class)
public class EngineTest {

    /**
     * Every MotionEvent delivered to Host.listener ends up in this list.
     */
    final List<MotionEvent> touches = new ArrayList<>();

    class Host extends WallpaperView {
        Touchable listener = touches::add;
        /**
         * Left null, so the touch test only passes if dispatch tolerates a null Touchable field.
         */
        Touchable unset;

        Host() {
            super(RuntimeEnvironment.getApplication());
            // A 1440x2560 design at XXXHDPI counts as four base units per mdpi pixel.
            setBaseSize(1440, 2560, DensityBucket.XXXHDPI);
        }

        public void drawContent(Canvas canvas) {
        }

        public void updateLayout() {
        }
    }

    @Test
    public void scaleFactorsFollowTheAnchorOnceTheScreenSizeIsSet() {
        Host host = new Host();
        // at mdpi the XXXHDPI base of 1440x2560 counts as 360x640
        host.setScreenWidth(720);
        host.setScreenHeight(1920);

        // The width ratio is 720 / 360 = 2 and the height ratio is 1920 / 640 = 3. UP and HEIGHT
        // take 3, DOWN and WIDTH take 2, NO_PROPORTION keeps (2, 3) and NO_CHANGE keeps 1.
        assertArrayEquals(new float[] { 3, 3 }, host.computeScaleFactors(Anchor.UP), 0);
        assertArrayEquals(new float[] { 2, 2 }, host.computeScaleFactors(Anchor.DOWN), 0);
        assertArrayEquals(new float[] { 2, 2 }, host.computeScaleFactors(Anchor.WIDTH), 0);
        assertArrayEquals(new float[] { 3, 3 }, host.computeScaleFactors(Anchor.HEIGHT), 0);
        assertArrayEquals(new float[] { 1, 1 }, host.computeScaleFactors(Anchor.NO_CHANGE), 0);
        assertArrayEquals(new float[] { 2, 3 }, host.computeScaleFactors(Anchor.NO_PROPORTION), 0);
        // 100 base units is 25 mdpi px, times 2 across is 50 and times 3 down is 75.
        assertEquals(50, host.scaleWidth(100), 0);
        assertEquals(75, host.scaleHeight(100), 0);
    }

    @Test
    public void spriteSheetStepsThroughItsCellsThenLoopsOrParks() {
        Host host = new Host();
        Bitmap sheet = Bitmap.createBitmap(500, 200, Bitmap.Config.ARGB_8888);
        // 5 columns by 2 rows of a 500x200 sheet give 100 px wide cells and 10 frames at 50 ms
        // each. The sheets differ only in the argument set to -1002 or 7, and the test shows the
        // first loops back to 0 while the second stops at 7. The parking sheet gets its own bitmap
        // copy.
        SpriteSheet looping = new SpriteSheet(host, sheet, 5, 2, 10, -1002, 50);
        SpriteSheet parking = new SpriteSheet(host, sheet.copy(Bitmap.Config.ARGB_8888, false), 5, 2, 10, 7, 50);
        assertEquals(100, looping.getWidth());
        assertEquals(0, looping.getCurrentFrame());

        for (int tick = 1; tick <= 9; tick++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            assertEquals(tick, looping.getCurrentFrame());
        }
        // The tenth 50 ms step wraps the looping sheet to 0, one full 500 ms cycle, by which time
        // the parking sheet has stopped at 7.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
        assertEquals(0, looping.getCurrentFrame());
        assertEquals(7, parking.getCurrentFrame());

        // A further 500 ms is exactly one more cycle, so the looping sheet is back at 0 and the
        // parked one has not moved.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(0, looping.getCurrentFrame());
        assertEquals(7, parking.getCurrentFrame());
    }

    @Test
    public void aTouchReachesTheHostsTouchableFields() {
        Host host = new Host();
        // The arguments are down time, event time, action, x, y and meta state.
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0);

        host.onTouchEvent(down);

        // Exactly one delivery: the null field adds nothing and the event is not repeated.
        assertEquals(List.of(down), touches);
    }

    @Test
    public void aSpriteInsideAGroupRunsItsDownAndUpActionsWhenTouched() {
        Host host = new Host();
        List<String> ran = new ArrayList<>();
        // An anonymous empty BaseSprite used only as a positioned parent at (100, 200).
        BaseSprite group = new BaseSprite() { };
        group.setPosition(100, 200);
        // The instance initializer sets the protected parent, size and actions, so the button
        // spans x 100 to 150 and y 200 to 250 on screen.
        Sprite button = new Sprite(host) {
            {
                parent = group;
                initSize(50, 50);
                downAction = () -> ran.add("down");
                upAction = () -> ran.add("up");
            }

            protected void onDraw(Canvas canvas, float parentX, float parentY) {
            }
        };

        // (120, 220) falls inside that span only once the parent offset is added, so a hit proves
        // the offset is applied. The down action runs on the first event and the up action on the
        // second.
        button.onTouch(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 120, 220, 0));
        button.onTouch(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 120, 220, 0));

        assertEquals(List.of("down", "up"), ran);
    }
}
