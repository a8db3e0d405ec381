package widgets;

import cc.zenbefen.ui.widgets.activity.SimpleGraphFullscreenActivity;

/**
 * The app component's injection of SimpleGraphFullscreenActivity, which its Hilt base calls once a context is
 * available.
 */
public interface SimpleGraphFullscreenActivityEntryPoint {
    void injectSimpleGraphFullscreenActivity(SimpleGraphFullscreenActivity activity);
}
