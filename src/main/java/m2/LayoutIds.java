package m2;

import com.zenbefen.android.R;

/** Resource ids of the automation screens (values from R). */
public final class LayoutIds {
    public static final int pageSelect = R.layout.page_select;

    private LayoutIds() {
    }
}
