package resourceids;

/**
 * Compile-time constants are inlined into callers, so changing one requires recompiling every
 * user.
 */
public final class MenuIds {

    public static final int stringId1 = 2131689472;

    public static final int stringId2 = 2131689501;
}
