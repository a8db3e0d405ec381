/*
 * Fixed integer resource identifiers kept as named compile-time constants.
 */
package resourceids;

public final class ColorIds {

    public static final int colorId1 = 2130968781;
    public static final int colorId2 = 2130968818;
    public static final int colorId3 = 2130968829;
}
