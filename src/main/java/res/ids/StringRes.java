/*
 * Holds one string resource id, set in a static initializer.
 */
package res.ids;

public final class StringRes {

    public static final int stringId;

    static {
        stringId = 2131689499;
    }
}
