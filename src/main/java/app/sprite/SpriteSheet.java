/*
 * Frame animation cut from one bitmap laid out as a grid of columns by rows cells. Each cell is
 * one frame, numbered row by row from the top left, and the frame count may be smaller than the
 * grid but not larger. The sprite's size is one cell, and drawFrame copies the current frame's
 * cell into a rectangle of that size at the draw offsets.
 */
package app.sprite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import app.kit.common.util.BitmapScaler;
import wallpaper.engine.WallpaperHost;

public class SpriteSheet extends FrameAnimation
{
    protected int columns;
    protected int rows;

    public SpriteSheet(WallpaperHost host, int resId, int columns, int rows, int frameCount, int finalFrame, long speed)
    {
        this(host, BitmapScaler.load(host.getContext(), resId), columns, rows, frameCount, finalFrame, speed);
    }

    public SpriteSheet(WallpaperHost host, Bitmap bitmap, int columns, int rows, int frameCount, int finalFrame, long speed)
    {
        this(host, bitmap, columns, rows, frameCount, createUniformDurations(frameCount), finalFrame, speed);
    }

    public SpriteSheet(WallpaperHost host, Bitmap bitmap, int columns, int rows, int frameCount, int[] frameDurations, int finalFrame, long speed)
    {
        super(host, frameCount, frameDurations, finalFrame, speed);

        if (bitmap == null)
            throw new IllegalArgumentException("Bitmap cannot be null");

        if (columns < 1 || rows < 1 || frameCount > (columns * rows))
            throw new IllegalArgumentException("Incorrect column//row//unique frame count");

        this.columns = columns;
        this.rows = rows;

        bitmaps = new Bitmap[1];
        bitmaps[0] = bitmap;

        initSize(bitmaps[0].getWidth() / columns, bitmaps[0].getHeight() / rows);
        // restart sets the position to -1 and calls start, whose tick advances it to 0, so the
        // first frame is showing once construction ends.
        restart();
    }

    @Override
    protected void resizeBitmaps(int newWidth, int newHeight)
    {
        // The sheet is rescaled only when its size no longer equals the cell size times the grid,
        // which keeps cells aligned with getWidth and getHeight.
        if (bitmaps[0].getWidth() != (getWidth() * columns) || bitmaps[0].getHeight() != (getHeight() * rows))
            bitmaps[0] = BitmapScaler.scale(bitmaps[0], getWidth() * columns, getHeight() * rows);
    }

    @Override
    protected void drawFrame(Canvas canvas, float xOffset, float yOffset)
    {
        // Example with 4 columns: frame index 6 is column 2, row 1, so the source is the third
        // cell of the second row.
        int column = frameIndexAt(getCurrentFrame()) % columns;
        int row = frameIndexAt(getCurrentFrame()) / columns;

        Rect srcRect = new Rect(
            getWidth() * column,         // Left
            getHeight() * row,           // Top
            getWidth() * (column + 1),   // Right
            getHeight() * (row + 1)      // Bottom
        );

        Rect dstRect = new Rect(
            (int)xOffset,                // left
            (int)yOffset,                // top
            getWidth() + (int)xOffset,   // right
            getHeight() + (int)yOffset   // bottom
        );

        canvas.drawBitmap(bitmaps[0], srcRect, dstRect, createPaint());
    }
}
