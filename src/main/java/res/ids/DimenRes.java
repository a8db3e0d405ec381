/*
 * Holds one dimension resource id, set in a static initializer.
 */
package res.ids;

public final class DimenRes {

    public static final int dimenId;

    static {
        dimenId = 2131165269;
    }
}
