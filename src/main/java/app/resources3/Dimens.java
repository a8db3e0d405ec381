/*
 * Names the four Material dimension ids for a dialog background's insets, in start, top, end,
 * bottom order.
 */
package app.resources3;

/**
 * The dialog background's default insets (app.dialog.DialogInsets), Material's.
 */
public final class Dimens {
    /**
     * Start and end follow the layout direction, so in a right-to-left layout the start inset is
     * on the right side.
     */
    public static final int dialogInsetStart = com.google.android.material.R.dimen.mtrl_alert_dialog_background_inset_start;
    public static final int dialogInsetTop = com.google.android.material.R.dimen.mtrl_alert_dialog_background_inset_top;
    public static final int dialogInsetEnd = com.google.android.material.R.dimen.mtrl_alert_dialog_background_inset_end;
    public static final int dialogInsetBottom = com.google.android.material.R.dimen.mtrl_alert_dialog_background_inset_bottom;
}
