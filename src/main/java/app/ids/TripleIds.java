/*
 * Groups three int constants: one dimension entry taken from R, plus two literals.
 */
package app.ids;

public final class TripleIds {
    public static final int first = com.zenbefen.android.R.dimen.design_appbar_elevation;
    public static final int second = 2131165351;
    public static final int third = 2131165714;
}
