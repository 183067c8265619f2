/*
 * Static helpers: load decodes a resource into a Bitmap with BitmapFactory, and scale returns a
 * new bitmap of exactly the given size, filtered for smoother resizing.
 */
package app.kit.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Loads bitmaps from resources and scales them.
 */
public class BitmapScaler
{
    public static Bitmap load(Context context, int resId)
    {
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }

    public static Bitmap scale(Bitmap bitmap, int width, int height)
    {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
