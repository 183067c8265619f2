/*
 * A lazily created singleton that keeps the application context and reports the display
 * orientation as an ActivityInfo constant. The configuration tells landscape from portrait, and
 * the default display's rotation tells whether it is the reversed form.
 */
package app.kit.common.display;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.Surface;
import android.view.WindowManager;

/**
 * Tells the display's current orientation.
 */
public class SceneRenderer
{
    private static SceneRenderer instance;

    private final Context context;

    private SceneRenderer(Context context)
    {
        // Holding the application context keeps the static instance from holding on to whichever
        // activity first asked for it.
        this.context = context.getApplicationContext();
    }

    public static SceneRenderer getInstance(Context context)
    {
        if (instance == null)
            instance = new SceneRenderer(context);
        return instance;
    }

    /**
     * One of ActivityInfo's SCREEN_ORIENTATION_PORTRAIT, _REVERSE_PORTRAIT, _LANDSCAPE and
     * _REVERSE_LANDSCAPE, from the configuration's orientation and the display's rotation.
     */
    public int getOrientation()
    {
        int rotation = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
        // Example: a landscape configuration with ROTATION_270 gives
        // SCREEN_ORIENTATION_REVERSE_LANDSCAPE, and with ROTATION_90 it gives plain LANDSCAPE.
        boolean reversed = rotation == Surface.ROTATION_180 || rotation == Surface.ROTATION_270;

        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
            return reversed ? ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;

        return reversed ? ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }
}
