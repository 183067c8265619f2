/*
 * Contract shared by the wallpaper engine and ScaleHelper: scaling of design values, layout and
 * drawing callbacks, and the screen, base and factor sizes that scaling rests on.
 */
package wallpaper.engine;

import android.content.Context;
import android.graphics.Canvas;

public interface WallpaperHost
{
    float scaleByMax(float value);
    void drawContent(Canvas canvas);

    float[] computeScaleFactors(Anchor anchor);
    void updateLayout();
    float scaleByMin(float value);
    boolean isConfigured();

    float scaleWidth(float value);
    float scaleHeight(float value);

    Context getContext();
    int getBaseWidth();
    int getBaseHeight();
    int getScreenHeight();
    float getHeightScaleFactor();
    int getScreenWidth();
    float getWidthScaleFactor();
}
