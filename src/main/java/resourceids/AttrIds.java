package resourceids;

/**
 * Compile-time constants are inlined into callers, so changing one requires recompiling every
 * user.
 */
public final class AttrIds {

    public static final int attrId1 = 2130772006;
    public static final int attrId2 = 2130772012;
    /** The close transition of a screen: the one below stays, this one slides down. */
    public static final int closeEnter = com.zenbefen.android.R.anim.stay;
    public static final int closeExit = com.zenbefen.android.R.anim.slide_down;
}
