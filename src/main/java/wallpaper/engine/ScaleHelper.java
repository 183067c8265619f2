/*
 * Holds the screen and base sizes and turns design-space values into screen pixels. setBaseSize
 * fixes the density ratio between the display and the chosen bucket, and setScreenSize derives
 * per-axis scale factors from it, so factors computed before setBaseSize fall back to 1. The scale
 * methods multiply a value by the density ratio and one or both factors. The touchable, widget and
 * recyclable getters collect the host's own fields by type through reflection.
 */
package wallpaper.engine;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import app.sprite.Recyclable;
import app.sprite.Sprite;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.ArrayList;

class ScaleHelper implements WallpaperHost
{
    int screenWidth,
        screenHeight;
    int baseWidth,
        baseHeight;

    float widthScale,
          heightScale;

    float displayDensity;
    float bucketDensity;
    float densityRatio;

    Context context;
    WallpaperHost host;
    boolean configured = false;

    ScaleHelper(WallpaperHost host, Context context)
    {
        this.host = host;
        this.context = context;
    }

    // Collects the values of the host's declared fields whose type is assignable to the given type
    private <T> T[] collectFieldsOfType(Class<T> type)
    {
        ArrayList<T> children = new ArrayList<T>();
        Field[] fields = host.getClass().getDeclaredFields();

        for (Field field : fields)
        {
            try
            {
                field.setAccessible(true);
                // asSubclass throws for other field types, so the catch skips them;
                // getDeclaredFields covers only fields declared on the host's own class, not
                // inherited ones.
                field.getType().asSubclass(type);
                children.add((T)field.get(host));
            }
            catch (Exception e){/* Do nothing */}
        }

        // Array.newInstance gives an array of the real element type, so callers can use it as T[]
        // without a cast failure.
        T[] result = (T[])(Array.newInstance(type, children.size()));
        for (int x = 0; x < children.size(); x++)
            result[x] = children.get(x);

        return result;
    }

    @Override
    public float scaleByMax(float value)
    {
        // Example: ratio 1.5 with factors 2 and 3 turns 10 into 10 times 1.5 times 3 = 45;
        // scaleByMin would give 30.
        return value *
               densityRatio *
               (widthScale < heightScale ?  heightScale : widthScale);
    }

    @Override
    public void drawContent(Canvas canvas)
    {
    }

    @Override
    public void updateLayout()
    {
    }

    void setScreenSize(int width, int height)
    {
        this.screenWidth = width;
        this.screenHeight = height;

        // Screen size is divided by the base size in display pixels. Example: base 360x640 at
        // bucket density 2 on a display of density 3 gives ratio 1.5, and a 1080x1920 screen then
        // gives 1080 / 540 = 2 on both axes.
        widthScale = width / (baseWidth * densityRatio);
        heightScale = height / (baseHeight * densityRatio);

        // A zero base size or ratio divides by zero; NaN, infinite and zero results all fall back
        // to 1, so neither factor is 0 after this call.
        if (widthScale == 0 || Float.isNaN(widthScale) || Float.isInfinite(widthScale))
            widthScale = 1;

        if (heightScale == 0 || Float.isNaN(heightScale) || Float.isInfinite(heightScale))
            heightScale = 1;
    }

    public void setBaseSize(int width, int height, DensityBucket bucket)
    {
        if (width < 0 || height < 0)
            throw new IllegalArgumentException("Base width & height must be >= 0");

        displayDensity = context.getResources().getDisplayMetrics().density;
        // NODPI keeps the display density, making the ratio 1.
        bucketDensity = (bucket == DensityBucket.NODPI ? displayDensity : bucket.getDensity());
        densityRatio = displayDensity / bucketDensity;

        baseWidth = width;
        baseHeight = height;
        configured = true;
    }

    public void handleTouch(MotionEvent event)
    {
        Touchable.TouchDispatcher.dispatch(host, event);
    }

    public float[] computeScaleFactors(Anchor anchor)
    {
        float newWidthScale = host.getWidthScaleFactor(),
              newHeightScale = host.getHeightScaleFactor();

        // UP uses the larger factor on both axes and DOWN the smaller, WIDTH and HEIGHT copy one
        // axis, and NO_CHANGE gives 1. Factors 2 and 3 give [3,3] for UP and [2,2] for DOWN.
        switch (anchor)
        {
            case UP:
                if (newWidthScale < newHeightScale)
                    newWidthScale = newHeightScale;
                else
                    newHeightScale = newWidthScale;

                break;
            case DOWN:
                if (newWidthScale > newHeightScale)
                    newWidthScale = newHeightScale;
                else
                    newHeightScale = newWidthScale;

                break;
            case WIDTH:      newHeightScale = newWidthScale;
                             break;
            case HEIGHT:     newWidthScale = newHeightScale;
                             break;
            case NO_CHANGE:  newHeightScale = newWidthScale = 1;
                             break;
        }

        return new float[]{ newWidthScale, newHeightScale };
    }

    @Override
    public float scaleByMin(float value)
    {
        return value *
               densityRatio *
               (widthScale < heightScale ?  widthScale : heightScale);
    }

    public boolean isConfigured()
    {
        return configured;
    }

    @Override
    public float scaleWidth(float value)
    {
        return value * densityRatio * widthScale;
    }

    public Activity getActivity()
    {
        // This is null when the context is not an Activity, such as a wallpaper service, and
        // enterFullscreen then does nothing.
        return context instanceof Activity ? (Activity)context : null;
    }

    public float getBucketDensity()
    {
        return bucketDensity;
    }

    @Override
    public float scaleHeight(float value)
    {
        return value * densityRatio * heightScale;
    }

    public int getBaseWidth()
    {
        return baseWidth;
    }

    public float getDensityRatio()
    {
        return densityRatio;
    }

    public Recyclable[] getRecyclables()
    {
        return collectFieldsOfType(Recyclable.class);
    }

    @Override
    public int getBaseHeight()
    {
        return baseHeight;
    }

    @Override
    public Context getContext()
    {
        return context;
    }

    @Override
    public float getHeightScaleFactor()
    {
        return heightScale;
    }

    @Override
    public int getScreenHeight()
    {
        return screenHeight;
    }

    @Override
    public int getScreenWidth()
    {
        return screenWidth;
    }

    @Override
    public float getWidthScaleFactor()
    {
        return widthScale;
    }

    public float getDisplayDensity()
    {
        return displayDensity;
    }

    public Touchable[] getScreenTouchables()
    {
        return collectFieldsOfType(Touchable.class);
    }

    public Sprite[] getWidgets()
    {
        return collectFieldsOfType(Sprite.class);
    }

    public void enterFullscreen()
    {
        Activity activity = getActivity();

        if (activity != null)
        {
            // requestWindowFeature has to run before the activity sets its content view, so
            // enterFullscreen must be called that early.
            activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
            activity.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            );
        }
    }
}
