/*
 * Holds one integer resource id as a public constant.
 */
package app.ids.values;

public final class DimenIds {

    public static final int dimenId = 2131820552;

}
