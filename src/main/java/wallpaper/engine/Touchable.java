package wallpaper.engine;

import android.view.MotionEvent;

/**
 * Receives the touches of a host. A host's Touchable fields are found by TouchDispatcher.
 */
public interface Touchable
{
    void onTouch(MotionEvent event);

    class TouchDispatcher
    {
        /**
         * Hands the event to every non-null Touchable field declared by the host's class.
         */
        public static void dispatch(WallpaperHost host, MotionEvent event)
        {
            for (Touchable touchable : new ScaleHelper(host, host.getContext()).getScreenTouchables())
                if (touchable != null)
                    touchable.onTouch(event);
        }
    }
}
