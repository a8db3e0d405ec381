package app.resources5;

import com.zenbefen.android.R;

/**
 * Plural string resources of the shared views.
 */
public final class PluralIds {

    public static final int hours = R.plurals.hours;
    public static final int recipients = R.plurals.recipients;

    private PluralIds() {
    }
}
