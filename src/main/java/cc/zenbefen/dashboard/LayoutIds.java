/*
 * Holds one layout resource id as a constant set in a static initializer.
 */
package cc.zenbefen.dashboard;

/**
 * Resource id constant.
 *
 */
public final class LayoutIds {

    public static final int layoutResId;

    static {
        layoutResId = 2130837507;
    }

}
