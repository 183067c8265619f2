package wallpaper.engine;

/**
 * Density bucket the base size was designed for. NODPI stands for the display's own density.
 */
public enum DensityBucket
{
    NODPI(0f),
    XXXHDPI(4f);

    private final float density;

    DensityBucket(float density)
    {
        this.density = density;
    }

    public float getDensity()
    {
        return density;
    }
}
