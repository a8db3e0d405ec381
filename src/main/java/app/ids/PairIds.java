/*
 * Holds two public int constants whose literal values differ by exactly one.
 */
package app.ids;

public final class PairIds {
    public static final int first = 2131099843;
    public static final int second = 2131099844;
}
