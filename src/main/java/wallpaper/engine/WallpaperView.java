/*
 * View-based counterpart of the wallpaper engine: an ordinary View that passes every sizing,
 * scrolling and lookup call to a ViewDelegate built in the constructor. Drawing calls drawContent,
 * touches go to the delegate and are always consumed, and a real size change triggers
 * updateLayout. onMeasure fills in a zero screen size from the measure specs and reports at least
 * 1x1.
 */
package wallpaper.engine;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import app.sprite.Recyclable;
import app.sprite.Sprite;

public abstract class WallpaperView extends View implements WallpaperDisplay
{
    /**
     * Built in the constructor through createDelegate; every forwarding method below reads it.
     */
    ViewDelegate delegate;

    public WallpaperView(Context context)
    {
        super(context);

        createDelegate(context);
    }

    public float scaleByMax(float value)
    {
        return delegate.scaleByMax(value);
    }

    public void setBaseSize(int width, int height, DensityBucket bucket)
    {
        delegate.setBaseSize(width, height, bucket);
    }

    public void handleTouch(MotionEvent event)
    {
        delegate.handleTouch(event);
    }

    public float[] computeScaleFactors(Anchor anchor)
    {
        return delegate.computeScaleFactors(anchor);
    }

    public float scaleByMin(float value)
    {
        return delegate.scaleByMin(value);
    }

    public boolean isConfigured()
    {
        return delegate.isConfigured();
    }

    public float scaleWidth(float value)
    {
        return delegate.scaleWidth(value);
    }

    public void enterFullscreen()
    {
        delegate.enterFullscreen();
    }

    public float scaleHeight(float value)
    {
        return delegate.scaleHeight(value);
    }

    /**
     * getBaseDensity, getDensityScaleFactor and getScreenDensity map to the delegate's
     * getBucketDensity, getDensityRatio and getDisplayDensity.
     */
    public float getBaseDensity()
    {
        return delegate.getBucketDensity();
    }

    public int getBaseHeight()
    {
        return delegate.getBaseHeight();
    }

    public int getBaseWidth()
    {
        return delegate.getBaseWidth();
    }

    public float getDensityScaleFactor()
    {
        return delegate.getDensityRatio();
    }

    public float getHeightScaleFactor()
    {
        return delegate.getHeightScaleFactor();
    }

    public float getScreenDensity()
    {
        return delegate.getDisplayDensity();
    }

    public int getScreenHeight()
    {
        return delegate.getScreenHeight();
    }

    public int getScreenWidth()
    {
        return delegate.getScreenWidth();
    }

    public float getWidthScaleFactor()
    {
        return delegate.getWidthScaleFactor();
    }

    public int getScrollViewHeight()
    {
        return delegate.getScrollViewHeight();
    }

    public int getScrollViewWidth()
    {
        return delegate.getScrollViewWidth();
    }

    public int getScrollTopY()
    {
        return delegate.getScrollTopY();
    }

    public Recyclable[] getRecyclables()
    {
        return delegate.getRecyclables();
    }

    public Sprite[] getWidgets()
    {
        return delegate.getWidgets();
    }

    public Touchable[] getScreenTouchables()
    {
        return delegate.getScreenTouchables();
    }

    public void setScreenHeight(int height)
    {
        delegate.setScreenHeight(height);
    }

    public void setScreenWidth(int width)
    {
        delegate.setScreenWidth(width);
    }

    public int getScrollLeftX()
    {
        return delegate.getScrollLeftX();
    }

    public int getScrollBottomY()
    {
        return delegate.getScrollBottomY();
    }

    public int getScrollRightX()
    {
        return delegate.getScrollRightX();
    }

    public void setScrollLeftX(int leftX)
    {
        delegate.setScrollLeftX(leftX);
    }

    public void setScrollTopY(int topY)
    {
        delegate.setScrollTopY(topY);
    }

    public View getView()
    {
        return delegate.getView();
    }

    private void createDelegate(Context context)
    {
        delegate = new ViewDelegate(this, context);
    }

    public Activity getActivity()
    {
        return delegate.getActivity();
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        // Drawing goes through the same drawContent hook the engine calls each frame.
        drawContent(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // Once a nonzero size is stored, later measure passes keep it rather than following the
        // spec.
        if (delegate.screenWidth == 0)
            delegate.screenWidth = MeasureSpec.getSize(widthMeasureSpec);

        if (delegate.screenHeight == 0)
            delegate.screenHeight = MeasureSpec.getSize(heightMeasureSpec);

        // This runs on every measure pass, even when neither size changed.
        delegate.setScreenSize(delegate.screenWidth, delegate.screenHeight);

        // A zero size is reported as 1, so an unspecified spec of size 0 still yields a 1-pixel
        // measure.
        int width = (delegate.screenWidth == 0 ? 1 : delegate.screenWidth);
        int height = (delegate.screenHeight == 0 ? 1 : delegate.screenHeight);

        this.setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);

        // Only a real change reaches updateLayout, and the first layout qualifies because old
        // sizes start at 0.
        if (w != oldw || h != oldh)
            updateLayout();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        handleTouch(event);
        // Returning true keeps the view receiving the rest of the gesture, such as move and up
        // events, after the down.
        return true;
    }
}
