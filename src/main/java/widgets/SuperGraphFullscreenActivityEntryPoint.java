package widgets;

import cc.zenbefen.ui.widgets.activity.SuperGraphFullscreenActivity;

/**
 * The app component's injection of SuperGraphFullscreenActivity, which its Hilt base calls once a context is
 * available.
 */
public interface SuperGraphFullscreenActivityEntryPoint {
    void injectSuperGraphFullscreenActivity(SuperGraphFullscreenActivity activity);
}
