package app.ids.values;

/**
 * Holds a single layout resource identifier as a compile-time constant.
 */
public final class LayoutIds {

    public static final int layoutId = 2131689482;

}
