package app.resources;

/**
 * Theme colour attributes of the automation steps' views.
 */
public final class Colors {
    /** The default colour of an icon drawable (cc.zenbefen.theme.material.IconDrawables). */
    public static final int DEFAULT = com.google.android.material.R.attr.colorPrimary;
}
