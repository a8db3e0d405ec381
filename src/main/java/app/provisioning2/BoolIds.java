package app.provisioning2;

/**
 * Holds three fixed int constants. As compile-time constants, their values are copied into any
 * code that reads them.
 */
public final class BoolIds {
    public static final int firstId = 2131034134;
    public static final int secondId = 2131034135;
    public static final int thirdId = 2131034136;
}
