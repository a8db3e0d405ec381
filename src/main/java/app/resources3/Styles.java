package app.resources3;

/**
 * Styles of the Material dialog builder (app.dialog.MaterialDialogBuilder).
 */
public final class Styles {
    public static final int alertDialog = com.google.android.material.R.style.MaterialAlertDialog_MaterialComponents;
}
