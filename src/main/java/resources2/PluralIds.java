package resources2;

import com.zenbefen.android.R;

/**
 * The default term for an organization's locations (CreateLocationActivity's title).
 */
public final class PluralIds {
    public static final int location = R.plurals.location_term;
}
