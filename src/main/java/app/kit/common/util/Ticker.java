package app.kit.common.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Calls tick() on the main looper every interval once started. A new interval applies from the
 * next tick on.
 */
public abstract class Ticker
{
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long interval;

    private final Runnable runnable = new Runnable()
    {
        public void run()
        {
            tick();
            handler.postDelayed(this, interval);
        }
    };

    public Ticker(long delay)
    {
        this.interval = delay;
    }

    public void start()
    {
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, interval);
    }

    public void setInterval(long interval)
    {
        this.interval = interval;
    }

    public abstract void tick();
}
