/*
 * Holds one view id. Because it is set in a static block, it is not a compile-time constant.
 */
package app.resources;

public final class ViewIds {

    public static final int fragmentContainer;

    static {
        fragmentContainer = 2131363323;
    }
}
