/*
 * Holds three string ids: a title and two action labels, actionCreate and actionCreating, which
 * are separate strings.
 */
package resources2;

import com.zenbefen.android.R;

/**
 * The new-location form's strings (CreateLocationActivity).
 */
public final class StringIds {
    public static final int titleCreateLocation = R.string.location_create_title;
    public static final int actionCreate = R.string.location_action_create;
    public static final int actionCreating = R.string.location_action_creating;
}
