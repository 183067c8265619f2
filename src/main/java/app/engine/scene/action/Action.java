package app.engine.scene.action;

/**
 * Something a sprite runs when it is pressed or released.
 */
public interface Action
{
    void execute();
}
