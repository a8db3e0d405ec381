package res;

import com.zenbefen.android.R;

/**
 * Layouts of the widgets' own screens.
 */
public final class LayoutIds {

    public static final int activity_alias_name = R.layout.activity_alias_name;

    private LayoutIds() {
    }
}
