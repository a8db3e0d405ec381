/*
 * Holds a single fixed integer resource identifier as a constant.
 */
package resourceids;

public final class ResArrays {

    public static final int drawableId = 2130903067;
}
