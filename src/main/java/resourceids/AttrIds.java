package resourceids;

/**
 * Compile-time constants are inlined into callers, so changing one requires recompiling every
 * user.
 */
public final class AttrIds {

    public static final int attrId1 = 2130772006;
    public static final int attrId2 = 2130772012;
}
