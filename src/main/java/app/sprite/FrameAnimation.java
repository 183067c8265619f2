/*
 * Frame animation driven by AnimatedSprite's timer. The constructor expands per-frame durations
 * into a timeline of frame indices with one entry per tick. advanceFrame steps a position through
 * that timeline, and subclasses draw the frame that frameIndexAt returns. At the end the position
 * either wraps (-1002) or settles on finalFrame and stops.
 */
package app.sprite;

import android.graphics.Canvas;

import wallpaper.engine.WallpaperHost;

import java.util.ArrayList;

abstract public class FrameAnimation extends AnimatedSprite
{
    protected int currentFrame;

    protected int finalFrame;
    protected int frameCount;
    protected int[] frameDurations;
    protected int[] frameIndices;

    protected FrameAnimation(WallpaperHost host, int frameCount, int[] frameDurations, int finalFrame, long interval)
    {
        super(host, interval);

        if (frameCount < 1)
            throw new IllegalArgumentException("Unique frame count must be > 0");

        if (frameCount != frameDurations.length)
            throw new IllegalArgumentException("Unique frame count and length of frame duration do not match");

        for (int x = 0; x < frameDurations.length; x++)
            if (frameDurations[x] <= 0)
                throw new IllegalArgumentException("Frame duration must be > 0");

        ArrayList<Integer> buffer = new ArrayList<Integer>();

        // Each frame index appears as many times as its duration in ticks: durations {2,1,3} give
        // the timeline {0,0,1,2,2,2}, which has length 6.
        for (int x = 0; x < frameDurations.length; x++)
            for (int y = 0; y < frameDurations[x]; y++)
                buffer.add(x);

        frameIndices = new int[buffer.size()];

        for (int x = 0; x < buffer.size(); x++)
            frameIndices[x] = buffer.get(x);

        this.frameCount = frameCount;
        this.frameDurations = frameDurations;

        setFinalFrame(finalFrame);
    }

    protected abstract void drawFrame(Canvas canvas, float xOffset, float yOffset);

    @Override
    protected void onDraw(Canvas canvas, float xOffset, float yOffset)
    {
        // Position -1 (after restart, before the first tick) and -1001 both draw nothing.
        if (currentFrame >= 0 && currentFrame < frameIndices.length)
            drawFrame(canvas, xOffset, yOffset);
    }

    static protected int[] createUniformDurations(int frameCount)
    {
        if (frameCount < 1)
            throw new IllegalArgumentException("Unique frame count must be > 0");

        int[] durations = new int[frameCount];
        for (int x = 0; x < durations.length; x++)
            durations[x] = 1;

        return durations;
    }

    protected int frameIndexAt(int position)
    {
        return frameIndices[position];
    }

    // -1002 loops back to the first frame; -1001 leaves no frame drawn once the animation ends
    public FrameAnimation setFinalFrame(int finalFrame)
    {
        // finalFrame is a timeline position, not a frame index. Any other negative value becomes
        // 0, and a value past the end is clamped: 9 with a length-6 timeline becomes 5.
        if (finalFrame < 0 &&
            finalFrame != -1002 &&
            finalFrame != -1001)
            finalFrame = 0;

        this.finalFrame = (finalFrame >= frameIndices.length ? frameIndices.length - 1 : finalFrame);
        return this;
    }

    @Override
    protected void advanceFrame()
    {
        currentFrame++;

        // stop clears running, so later ticks leave the settled position alone until restart.
        if (currentFrame == frameIndices.length)
        {
            if (finalFrame == -1002)
                currentFrame = 0;
            else
            {
                currentFrame = finalFrame;
                stop();
            }
        }
    }

    public int getCurrentFrame()
    {
        return currentFrame;
    }

    public void restart()
    {
        // Starting from -1 makes the first advance land on position 0.
        currentFrame = -1;
        start();
    }
}
