/*
 * Wallpaper engine base that redraws on a Handler loop and forwards sizing and scaling queries to
 * a ScaleHelper. onVisibilityChanged starts the loop with drawFrame, which reposts itself every
 * frameDelay ms while visible. Hiding, losing the surface and onDestroy remove the pending
 * callback. A surface change to a new size stores the format, hands the size to the scaler and
 * calls updateLayout. Each frame locks the canvas, calls the subclass's updateState and then
 * drawContent, and posts the canvas.
 */
package wallpaper.engine;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Canvas;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import app.kit.common.display.SceneRenderer;

public abstract class AnimatedWallpaperService extends WallpaperService
{
    public abstract class AnimatedEngine extends Engine implements WallpaperHost
    {
        /**
         * Handler bound to the thread that builds the engine, so drawFrame runs there.
         */
        Handler handler = new Handler();
        Runnable drawRunnable = new Runnable()
        {
            public void run()
            {
                drawFrame();
            }
        };
        /**
         * The scaler keeps this engine as its host, so its field scans look at this engine's
         * declared fields, and computeScaleFactors reads factors back through the engine.
         */
        ScaleHelper scaler = new ScaleHelper(this, AnimatedWallpaperService.this);
        boolean visible;
        /**
         * Milliseconds between frames, as postDelayed takes them.
         */
        long frameDelay;

        /**
         * Last format from onSurfaceChanged, reused when drawFrame forces a swapped-size change.
         */
        int surfaceFormat;

        public AnimatedEngine(long interval)
        {
            this.frameDelay = interval;
        }

        public float scaleByMax(float value)
        {
            return scaler.scaleByMax(value);
        }

        public void setBaseSize(int width, int height, DensityBucket bucket)
        {
            scaler.setBaseSize(width, height, bucket);
        }

        public boolean isConfigured()
        {
            return scaler.isConfigured();
        }

        public float scaleByMin(float value)
        {
            return scaler.scaleByMin(value);
        }

        public float[] computeScaleFactors(Anchor anchor)
        {
            return scaler.computeScaleFactors(anchor);
        }

        public float scaleWidth(float value)
        {
            return scaler.scaleWidth(value);
        }

        public float scaleHeight(float value)
        {
            return scaler.scaleHeight(value);
        }

        public Context getContext()
        {
            return scaler.getContext();
        }

        public int getBaseWidth()
        {
            return scaler.getBaseWidth();
        }

        public int getBaseHeight()
        {
            return scaler.getBaseHeight();
        }

        public int getScreenHeight()
        {
            return scaler.getScreenHeight();
        }

        public float getHeightScaleFactor()
        {
            return scaler.getHeightScaleFactor();
        }

        public int getScreenWidth()
        {
            return scaler.getScreenWidth();
        }

        public float getWidthScaleFactor()
        {
            return scaler.getWidthScaleFactor();
        }

        @Override
        public void onDestroy()
        {
            super.onDestroy();
            handler.removeCallbacks(drawRunnable);
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height)
        {
            // A repeated report of the current size is ignored, super call included, so
            // updateLayout runs only when width or height actually changes.
            if (scaler.screenWidth != width || scaler.screenHeight != height)
            {
                super.onSurfaceChanged(holder, format, width, height);
                this.surfaceFormat = format;

                scaler.setScreenSize(width, height);

                updateLayout();
            }
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder)
        {
            super.onSurfaceDestroyed(holder);
            visible = false;
            handler.removeCallbacks(drawRunnable);
        }

        @Override
        public void onTouchEvent(MotionEvent event)
        {
            handleTouch(event);
        }

        @Override
        public void onVisibilityChanged(boolean visible)
        {
            this.visible = visible;
            if (visible)
                drawFrame();
            else
                handler.removeCallbacks(drawRunnable);
        }

        public abstract void handleTouch(MotionEvent event);

        public abstract void updateState();

        void drawFrame()
        {
            // Reschedules itself while visible. When the known screen size does not fit the
            // current orientation, the surface is treated as changed with swapped sizes instead.
            handler.removeCallbacks(drawRunnable);
            if (visible)
                handler.postDelayed(drawRunnable, frameDelay);

            SurfaceHolder holder = getSurfaceHolder();
            Canvas canvas = null;

            int orientation = SceneRenderer.getInstance(AnimatedWallpaperService.this).getOrientation();

            // Example: a stored 1920x1080 while the renderer reports portrait makes the call with
            // 1080x1920. That frame draws nothing, and the already posted next frame draws with
            // the swapped size.
            if (((orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT || orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT) && scaler.screenWidth > scaler.screenHeight) ||
                ((orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) && scaler.screenHeight > scaler.screenWidth))
                this.onSurfaceChanged(holder, surfaceFormat, scaler.screenHeight, scaler.screenWidth);
            else
            {
                try
                {
                    canvas = holder.lockCanvas();

                    // lockCanvas can return null when no surface is ready; state is then not
                    // updated either, so updateState runs once per drawn frame.
                    if (canvas != null)
                    {
                        updateState();
                        drawContent(canvas);
                    }
                }
                finally
                {
                    // The canvas is posted even if updateState or drawContent throws, and an
                    // IllegalArgumentException from unlocking is ignored.
                    if (canvas != null)
                        try { holder.unlockCanvasAndPost(canvas); } catch (IllegalArgumentException e) {}
                }
            }
        }
    }
}
