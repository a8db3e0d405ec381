package app.provisioning2;

/**
 * Static final int constant, inlined into callers at compile time.
 */
public final class AppColors {
    public static final int resourceId = 2130968781;
}
