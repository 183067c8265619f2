/*
 * Runtime exception whose message explains a zero scale factor by listing which host sizes are
 * zero. The hint names each scale factor equal to 0, joined by " and ". The reason lists zero
 * screen and base sizes in parentheses, joined by " | ", or gives " (Unknown reason)" if none is
 * zero.
 */
package app.sprite;

public class ScaleFactorException extends RuntimeException
{
    public ScaleFactorException(Sprite sprite)
    {
        super(buildMessage(sprite));
    }

    static private String buildMessage(Sprite sprite)
    {
        String hint = "";

        if (sprite.getHost().getWidthScaleFactor() == 0)
            hint += "Width scale factor = 0 and ";

        if (sprite.getHost().getHeightScaleFactor() == 0)
            hint += "Height scale factor = 0 and ";
        
        // Cuts the trailing " and " (5 characters). A negative factor leaves the hint empty.
        hint = hint.equals("") ? hint : hint.substring(0, hint.length() - 5);

        String reason = "";

        if (sprite.getHost().getScreenWidth() == 0)
            reason += "Screen width = 0 | ";

        if (sprite.getHost().getScreenHeight() == 0)
            reason += "Screen height = 0 | ";

        if (sprite.getHost().getBaseWidth() == 0)
            reason += "Base width = 0 | ";

        if (sprite.getHost().getBaseHeight() == 0)
            reason += "Base height = 0 | ";

        // Cutting 3 characters drops the last " | ": a zero base height alone gives " (Base height
        // = 0)".
        reason = reason.equals("") ? " (Unknown reason)" : " (" + reason.substring(0, reason.length() - 3) + ")";

        return hint + reason;
    }
}
