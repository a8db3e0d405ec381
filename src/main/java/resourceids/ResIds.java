package resourceids;

import com.zenbefen.android.R;

/**
 * View ids of the widgets' barcode scanning screen.
 */
public final class ResIds {

    public static final int appbar = R.id.appbar;
    public static final int toolbar = R.id.toolbar;
    public static final int container = R.id.container;

    private ResIds() {
    }
}
