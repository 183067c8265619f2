/*
 * Sprite with no host and no drawing of its own; drawing it throws AbstractMethodError, so
 * subclasses must override onDraw.
 */
package app.sprite;

import android.graphics.Canvas;

public class BaseSprite extends Sprite
{
    @Override
    protected void onDraw(Canvas canvas, float xOffset, float yOffset)
    {
        throw new java.lang.AbstractMethodError();
    }

    protected BaseSprite()
    {
        super(null);
    }
}
