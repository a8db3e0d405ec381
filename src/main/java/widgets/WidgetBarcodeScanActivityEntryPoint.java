package widgets;

import cc.zenbefen.ui.widgets.activity.WidgetBarcodeScanActivity;

/**
 * The app component's injection of WidgetBarcodeScanActivity, which its Hilt base calls once a context is
 * available.
 */
public interface WidgetBarcodeScanActivityEntryPoint {
    void injectWidgetBarcodeScanActivity(WidgetBarcodeScanActivity activity);
}
