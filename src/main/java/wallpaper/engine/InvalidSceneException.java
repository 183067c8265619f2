package wallpaper.engine;

/**
 * Thrown when a sprite is created on a host whose base size has not been set.
 */
public class InvalidSceneException extends RuntimeException
{
    public InvalidSceneException()
    {
        super("The host has no base size");
    }
}
