package wallpaper.engine;

/**
 * How a sprite follows the host's scale factors: UP takes the larger factor, DOWN the smaller,
 * WIDTH and HEIGHT one side's factor for both, NO_CHANGE none, NO_PROPORTION each side its own.
 */
public enum Anchor
{
    UP,
    DOWN,
    WIDTH,
    HEIGHT,
    NO_CHANGE,
    NO_PROPORTION
}
