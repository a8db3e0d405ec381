/*
 * Holds three final int literal constants that code in any package can read.
 */
package app.ids;

public final class TripleIdsB {
    public static final int first = 2131820553;
    public static final int second = 2131820557;
    public static final int third = 2131820559;
}
