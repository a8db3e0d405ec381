/*
 * Names nine drawable resource ids of the shared views.
 */
package app.resources5;

import com.zenbefen.android.R;

/**
 * Drawable resources of the shared views.
 */
public final class DrawableIds2 {

    /**
     * Drawables made from one resource can share state, so call mutate() on one from
     * ContextCompat.getDrawable before tinting it or changing its alpha on its own.
     */
    public static final int dashedBackground = R.drawable.dashedBackground;
    public static final int iconBackground = R.drawable.iconBackground;
    public static final int iconOverlay = R.drawable.iconOverlay;
    public static final int iconVariant0 = R.drawable.iconVariant0;
    public static final int iconVariant1 = R.drawable.iconVariant1;
    public static final int iconVariant2 = R.drawable.iconVariant2;
    public static final int iconVariant4 = R.drawable.iconVariant4;
    public static final int itemBackground = R.drawable.itemBackground;
    public static final int overlayDrawable = R.drawable.overlayDrawable;

    private DrawableIds2() {
    }
}
