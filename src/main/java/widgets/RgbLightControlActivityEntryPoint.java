package widgets;

import cc.zenbefen.ui.widgets.activity.RgbLightControlActivity;

/**
 * The app component's injection of RgbLightControlActivity, which its Hilt base calls once a context is
 * available.
 */
public interface RgbLightControlActivityEntryPoint {
    void injectRgbLightControlActivity(RgbLightControlActivity activity);
}
