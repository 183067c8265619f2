package wallpaper.engine;

/**
 * A host that is shown in a view rather than on a wallpaper surface.
 */
public interface WallpaperDisplay extends WallpaperHost
{
}
