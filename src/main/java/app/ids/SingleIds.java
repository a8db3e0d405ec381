/*
 * Exposes one int constant set to an animator entry of the generated R class.
 */
package app.ids;

public final class SingleIds {
    public static final int first = com.zenbefen.android.R.animator.design_appbar_state_list_animator;
}
