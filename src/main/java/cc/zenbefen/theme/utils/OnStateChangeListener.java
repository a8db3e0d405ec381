/*
 * Defines a single-method callback that receives a boolean checked state.
 */
package cc.zenbefen.theme.utils;

public interface OnStateChangeListener {

    void onStateChanged(boolean checked);
}
