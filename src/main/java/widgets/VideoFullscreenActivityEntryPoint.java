package widgets;

import cc.zenbefen.ui.widgets.activity.VideoFullscreenActivity;

/**
 * The app component's injection of VideoFullscreenActivity, which its Hilt base calls once a context is
 * available.
 */
public interface VideoFullscreenActivityEntryPoint {
    void injectVideoFullscreenActivity(VideoFullscreenActivity activity);
}
