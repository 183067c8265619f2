/*
 * Base for sprites that change over time: a FrameTimer built from the interval calls advanceFrame
 * while running is true, then asks the host to redraw if the host is a View. stop only clears the
 * flag; start sets it and ticks once at once. Subclasses supply advanceFrame.
 */
package app.sprite;

import android.view.View;

import app.kit.common.util.Ticker;
import wallpaper.engine.WallpaperHost;

abstract public class AnimatedSprite extends Sprite
{
    protected boolean running;
    protected FrameTimer timer;

    public AnimatedSprite(WallpaperHost host, long interval)
    {
        super(host);

        if (interval <= 0)
            throw new IllegalArgumentException("Interval must be > 0");

        this.host = host;
        this.running = true;

        timer = new FrameTimer(interval);
        timer.start();
    }

    protected abstract void advanceFrame();

    public void setInterval(long interval)
    {
        timer.setInterval(interval);
    }

    public void start()
    {
        running = true;
        // Ticking here makes one frame advance immediately on start.
        timer.tick();
    }

    public void stop()
    {
        running = false;
    }

    private class FrameTimer extends Ticker
    {
        public FrameTimer(long delay)
        {
            super(delay);
        }

        @Override
        public void tick()
        {
            if (running)
            {
                advanceFrame();

                try {
                        ((View)host).invalidate();
                } catch(Exception e){ /* Host not a View instance */ }
            }
        }
    }
}
