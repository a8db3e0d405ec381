/*
 * Holds one drawable resource id as a constant set in a static initializer.
 */
package cc.zenbefen.dashboard;

/**
 * Resource id constant.
 *
 */
public final class DrawableIds {

    public static final int drawableResId;

    static {
        drawableResId = 2130903067;
    }

}
