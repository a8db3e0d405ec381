package widgets;

import cc.zenbefen.ui.widgets.activity.TimeInputActivity;

/**
 * The app component's injection of TimeInputActivity, which its Hilt base calls once a context is
 * available.
 */
public interface TimeInputActivityEntryPoint {
    void injectTimeInputActivity(TimeInputActivity activity);
}
