/*
 * Draws one fixed bitmap at the given offsets with the paint from createPaint. The bitmap is
 * either loaded from a resource through BitmapScaler or passed in, and the sprite's size comes
 * from the bitmap's own width and height.
 */
package app.sprite;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import app.kit.common.util.BitmapScaler;
import wallpaper.engine.WallpaperHost;

public class BitmapSprite extends Sprite
{
    public BitmapSprite(WallpaperHost host, int resId)
    {
        this(host, BitmapScaler.load(host.getContext(), resId));
    }

    public BitmapSprite(WallpaperHost host, Bitmap bitmap)
    {
        super(host);

        if (bitmap == null)
            throw new IllegalArgumentException("Bitmap cannot be null");

        bitmaps = new Bitmap[1];
        bitmaps[0] = bitmap;

        initSize(bitmaps[0].getWidth(), bitmaps[0].getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas, float xOffset, float yOffset)
    {
        canvas.drawBitmap(bitmaps[0], xOffset, yOffset, createPaint());
    }
}
