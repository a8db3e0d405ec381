package app.res;

import com.zenbefen.android.R;

/**
 * Layouts of the RGB light's colour-set list.
 */
public final class LayoutIds {

    public static final int listItem = R.layout.color_set_list_item;

    private LayoutIds() {
    }
}
