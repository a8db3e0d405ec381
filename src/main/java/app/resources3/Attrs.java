package app.resources3;

/**
 * Theme attributes of the Material dialog builder (app.dialog.MaterialDialogBuilder).
 */
public final class Attrs {
    public static final int dialogStyle = com.google.android.material.R.attr.alertDialogStyle;
    public static final int dialogTheme = com.google.android.material.R.attr.materialAlertDialogTheme;
    public static final int colorSurface = com.google.android.material.R.attr.colorSurface;
}
