package resourceids;

import com.zenbefen.android.R;

/**
 * Layouts of the widgets' barcode scanning screen.
 */
public final class LayoutIds {

    public static final int activityWidgetBarcodeScan = R.layout.activity_widget_barcode_scan;

    private LayoutIds() {
    }
}
