/*
 * Extends ScaleHelper for a host that is a View. The width and height setters each pass on the
 * current value of the other dimension. The scroll window has the view's own size, placed at a
 * settable top-left offset, and its right and bottom edges are derived: with a 360-wide view and
 * scrollLeftX of 100, the window spans x 100 to 460.
 */
package wallpaper.engine;

import android.content.Context;
import android.view.View;

/**
 * ScaleHelper for a WallpaperView: adds the screen size setters and the scroll window, whose size
 * is the view's.
 */
class ViewDelegate extends ScaleHelper
{
    int scrollLeftX,
        scrollTopY;

    ViewDelegate(WallpaperHost host, Context context)
    {
        super(host, context);
    }

    public void setScreenWidth(int width)
    {
        setScreenSize(width, screenHeight);
    }

    public void setScreenHeight(int height)
    {
        setScreenSize(screenWidth, height);
    }

    public View getView()
    {
        return (View)host;
    }

    public int getScrollViewWidth()
    {
        return getView().getWidth();
    }

    public int getScrollViewHeight()
    {
        return getView().getHeight();
    }

    public int getScrollLeftX()
    {
        return scrollLeftX;
    }

    public void setScrollLeftX(int leftX)
    {
        scrollLeftX = leftX;
    }

    public int getScrollTopY()
    {
        return scrollTopY;
    }

    public void setScrollTopY(int topY)
    {
        scrollTopY = topY;
    }

    public int getScrollRightX()
    {
        return scrollLeftX + getScrollViewWidth();
    }

    public int getScrollBottomY()
    {
        return scrollTopY + getScrollViewHeight();
    }
}
