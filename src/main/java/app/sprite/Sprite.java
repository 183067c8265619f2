package app.sprite;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import app.kit.common.util.BitmapScaler;
import app.engine.scene.action.Action;
import wallpaper.engine.Anchor;
import wallpaper.engine.InvalidSceneException;
import wallpaper.engine.Touchable;
import wallpaper.engine.WallpaperHost;

/**
 * Base for drawable scene objects. Position is relative to the parent. Alpha is held in 0..255 and
 * is multiplied through the parent chain when drawn.
 */
public abstract class Sprite implements Recyclable, Touchable, Cloneable {

    protected float      x, y;
    protected int        originalWidth, originalHeight, width, height, alpha;
    protected Bitmap[]   bitmaps;

    protected Action downAction;
    protected Action upAction;

    protected TouchListener listener;
    protected WallpaperHost host;
    protected BaseSprite	parent;
    protected Context       context;
    protected boolean   visible, clickable, recycled;

    /**
     * Costruttore.
     *
     * @param host Oggetto Host
     */
    public Sprite(WallpaperHost host) {
        // Throws before any field is set, so a sprite never exists with an unconfigured host. A
        // BaseSprite has no host and so no context.
        if (host != null && !host.isConfigured()) throw new InvalidSceneException();
        this.host = host;
        context = host != null ? host.getContext() : null;
        // Defaults set through the setters: at the origin, visible, clickable, fully opaque.
        setPosition(0, 0);
        setVisible(true);
        setClickable(true);
        setAlpha(255);
        recycled = false;
    }

    /**
     * <p>Applica l'alpha effettivo dell'oggetto corrente ad un oggetto Paint specificato.</p>
     * <p>Se il parametro paint è null e alpha = 255 restituisce null; se è null negli altri casi ne crea uno nuovo.</p>
     *
     * @param p		Paint da modificare
     * @return		Paint modificato
     */
    protected Paint applyAlpha(Paint p) {
        // With no Paint and full opacity this returns null, so callers can draw without allocating
        // one. A Paint that is passed in is changed in place.
        int alpha = getEffectiveAlpha();
        if (p == null) {
            if (alpha == 255) return null;
            p =  new Paint();
        }
        p.setAlpha(alpha);
        return p;
    }

    public void draw(Canvas canvas) {
        // The sprite's own x and y are passed as the offset that onDraw receives.
        drawIfVisible(canvas, getX(), getY());
    }

    public void drawIfVisible(Canvas canvas, float parentX, float parentY) {
        if (isVisible()) {
            drawAndInvalidate(canvas, parentX, parentY);
        }
    }

    @Override
    public void onTouch(MotionEvent event) {
        // Hidden or non-clickable sprites ignore the event, including the listener call.
        if (!isClickable() || !isVisible()) return;
        dispatchTouch(event);
    }

    public Sprite setY(float y) {
        setPosition(x, y);
        return this;
    }

    /**
     * Position is relative to the parent.
     * @param left
     * @param top
     * @return this
     */
    public Sprite setPosition(float left, float top) {
        x = left;
        y = top;
        return this;
    }

    /**
     * Imposta l'altezza senza scalare la larghezza.
     *
     * @param height Altezza finale richiesta
     * @return this
     */
    public Sprite setHeight(int height) {
        setHeightScaled(height, false, false);
        return this;
    }


    /**
     * <p>Posiziona l'oggetto Sprite corrente sotto lo Sprite specificato.</p>
     *
     * @param shape              L'oggetto su cui allineare.
     * @return this
     */
    public Sprite alignBelow(Sprite shape){
        setY(getBottomOf(shape));
        return this;
    }

    /**
     * <p>Calcola la posizione X dell'oggetto centrato rispetto allo schermo.</p>
     *
     * @return x
     */
    public float getCenterX() {
        // Example: screen width 1440 and sprite width 400 give x = 520.
        return (host.getScreenWidth() - getWidth()) / 2;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isClickable() {
        return clickable;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    /**
     * Posiziona l'oggetto centrato orizzontalmente.
     *
     * @return this
     */
    public Sprite centerHorizontally() {
        setX(getCenterX());
        return this;
    }

    public WallpaperHost getHost() {
        return host;
    }

    public int getWidth() {
        return width;
    }

    public float getRight() {
        return getX() + getWidth();
    }

    public float getTop() {
        // Sum of the ancestors' y values, not counting this sprite's own y. For a parent at y=50
        // inside one at y=20 this is 70; a root sprite gives 0.
        if (parent == null) return 0f;
        return parent.getY() + parent.getTop();
    }

    public float getBottom() {
        return getY() + getHeight();
    }

    /**
     * Calcola il bordo inferiore dello Sprite specificato.
     *
     * @param s Sprite di riferimento
     * @return float
     */
    public float getBottomOf(Sprite s) {
        return s.getY() + s.getHeight();
    }

    /**
     * Calcola la posizione Y dell'oggetto centrato rispetto allo schermo.
     *
     * @return y
     */
    public float getCenterY() {
        return (host.getScreenHeight() - getHeight()) / 2;
    }

    /**
     * Calcola la posizione X dell'oggetto allineato al bordo destro dello schermo.
     * @return x
     */
    public float getAlignRightX() {
        return host.getScreenWidth() - getWidth();
    }

    /**
     * Restituisce l'altezza originale dello Sprite.
     */
    protected int getOriginalHeight() {
        return originalHeight;
    }

    public Sprite setX(float x) {
        setPosition(x, y);
        return this;
    }

    public Sprite setVisible(boolean visible) {
        this.visible = visible;
        return this;
    }

    /**
     * <p>Scala larghezza e altezza, ciascuna per il proprio fattore di scala.</p>
     *
     * @param factorW fattore di scala per la width
     * @param factorH fattore di scala per la height
     * @param original se true utilizza le dimensioni originali dell'oggetto, altrimenti quelle correnti
     * @return this
     */
    public Sprite scaleSize(float factorW, float factorH, boolean original) {
        if (factorW <= 0 || factorH <= 0) throw new ScaleFactorException(this);
        // A NaN factor passes the check above, because comparisons with NaN are false, and it
        // leaves that side unchanged. Results truncate toward zero, so 101 * 0.5 gives 50.
        setSize(!Float.isNaN(factorW) ? (int) ((original ? getOriginalWidth() : getWidth()) * factorW) : (original ? getOriginalWidth() : getWidth()),
                !Float.isNaN(factorH) ? (int) ((original ? getOriginalHeight() : getHeight()) * factorH) : (original ? getOriginalHeight() : getHeight()));
        return this;
    }

    public boolean containsEvent(MotionEvent event) {
        return containsPoint(event.getX(), event.getY());
    }

    public boolean containsPoint(float x, float y) {
        // The box is moved by the ancestors' offsets into absolute coordinates, and all edges
        // count as inside.
        return x >= getX() + getLeft() && x <= getRight() + getLeft() && y >= getY() + getTop() && y <= getBottom() + getTop();
    }

    protected Paint createPaint() {
        return applyAlpha(null);
    }

    protected void dispatchTouch(MotionEvent event) {
        // The listener hears every action inside the bounds, before the down or up action runs.
        if (!containsEvent(event)) return;
        if (listener != null) listener.onPress(this, event);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (downAction != null) {
                downAction.execute();
                return;
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            if (upAction != null) {
                upAction.execute();
                return;
            }
        }
    }

    /**
     * <p>Ridimensiona le bitmap alle dimensioni correnti dell'oggetto.</p>
     *
     * @param w larghezza precedente
     * @param h altezza precedente
     */
    protected void resizeBitmaps(int w, int h) {

        if (bitmaps == null) return;

        for (int i = 0; i < bitmaps.length; i++) {
            // Null slots and bitmaps that already match the current size are skipped, so a call
            // with no size change does no scaling.
            if (bitmaps[i] != null && (bitmaps[i].getWidth() != getWidth() || bitmaps[i].getHeight() != getHeight()))
                bitmaps[i] = BitmapScaler.scale(bitmaps[i], getWidth(), getHeight());
        }
    }

    public float getLeft() {
        if (parent == null) return 0f;
        return parent.getX() + parent.getLeft();
    }

    protected abstract void onDraw(Canvas canvas, float parentX, float parentY);

    @Override
    public Sprite clone() {
        try {
            // Object.clone is shallow, so the copy shares bitmaps, parent, host and listener with
            // the source.
            return (Sprite)super.clone();
        } catch(CloneNotSupportedException ignore) {
            return null;
        }
    }

    public void recycle() {
        if (bitmaps != null) {
            recycled = true;
            // The loop goes on after a slot fails, for example on a null slot, so each remaining
            // bitmap is still recycled and cleared.
            for (int i = 0; i < bitmaps.length; i++) {
                try {
                    bitmaps[i].recycle();
                    bitmaps[i] = null;
                } catch(Exception ignore) { }
            }
        }
        System.gc();
    }

    protected int getEffectiveAlpha() {
        if (parent == null) return alpha;
        // Example: alpha 128 under a parent whose effective alpha is 128 gives 128*128/255 =
        // 64.25, which becomes 64.
        return (int)(alpha * parent.getEffectiveAlpha() / 255f);
    }

    /**
     * <p>Imposta le dimensioni dell'oggetto e ridimensiona le bitmap.</p>
     */
    public Sprite setSize(int width, int height) {
        // The old size is read before the fields change.
        int oldWidth = getWidth();
        int oldHeight = getHeight();
        this.width = width;
        this.height = height;
        resizeBitmaps(oldWidth, oldHeight);
        return this;
    }

    /**
     * Restituisce la larghezza originale dello Sprite.
     */
    protected int getOriginalWidth() {
        return originalWidth;
    }

    /**
     * @param alpha Valore alpha (0, valore minimo, 255 valore massimo)
     * @return this
     */
    public Sprite setAlpha(int alpha) {
        // Clamps the value, so -5 becomes 0 and 300 becomes 255.
        if (alpha < 0) alpha = 0;
        this.alpha = alpha > 255 ? 255 : alpha;
        return this;
    }

    /**
     * <p>Imposta l'altezza; se scaled è true scala anche la larghezza mantenendo le proporzioni.</p>
     *
     * @param height altezza richiesta espressa in pixel.
     * @param scaled Se true, anche la larghezza verrà scalata secondo la nuova altezza,
     * mantenendo le proporzioni.
     * @param original Se scalare rispetto alle dimensioni originali dello Sprite. Se <code>false</code>,
     * la scala verrà applicata tenendo conto delle dimensioni correnti.
     * @return this
     */
    public Sprite setHeightScaled(int height, boolean scaled, boolean original) {
        int width = getWidth();
        // Keeps the aspect ratio of the original or current size. Height 200 on a 100x400 sprite
        // gives width 50. A reference height of 0 gives Infinity or NaN, which the cast turns into
        // Integer.MAX_VALUE or 0.
        if (scaled) width = (int)((original ? (float)height / getOriginalHeight() * getOriginalWidth() :
                                            (float)height / this.height * this.width));

        setSize(width, height);
        return this;
    }

    protected void initSize(int width, int height) {
        // Original and current sizes are set first, so setSize sees no change and rescales only
        // bitmaps that are not already at this size.
        originalWidth = width;
        originalHeight = height;
        this.width = width;
        this.height = height;
        setSize(width, height);
    }

    public int getHeight() {
        return height;
    }

    public Sprite setClickable(boolean clickable) {
        this.clickable = clickable;
        return this;
    }

    /**
     * <p>Scala l'oggetto secondo i fattori calcolati dall'host per l'ancora specificata.</p>
     *
     * @param anchor anchor
     * @param original Indica se scalare l'oggetto rispetto alle dimensioni originali (<code>true</code>) oppure rispetto all'oggetto attuale.
     * @return this sprite
     */

    public Sprite setAnchorScaled(Anchor anchor, boolean original) {
        // Index 0 scales the width and index 1 the height.
        float factor[] = host.computeScaleFactors(anchor);
        scaleSize(factor[0], factor[1], original);
        return this;
    }

    public Sprite setAnchor(Anchor anchor) {
        // Scales from the original size, so repeated calls do not add up.
        return setAnchorScaled(anchor, true);
    }

    public static interface TouchListener<T extends Sprite> {
        public void onPress(T object, MotionEvent event);
    }



    /**
     * Disegna l'oggetto con l'offset del parent e invalida la View dell'host.
     */
    public void drawAndInvalidate(Canvas canvas, float parentX, float parentY) {
        // The drawing offset adds the ancestors' offsets. The host is invalidated only when it is
        // a View; any other host type throws a cast exception, which is caught.
        onDraw(canvas, parentX + getLeft(), parentY + getTop());
        try { ((View)host).invalidate(); } catch(Exception ignore) { }
    }
}
