package widgets;

import cc.zenbefen.ui.widgets.activity.AliasNameActivity;

/**
 * The app component's injection of AliasNameActivity, which its Hilt base calls once a context is
 * available.
 */
public interface AliasNameActivityEntryPoint {
    void injectAliasNameActivity(AliasNameActivity activity);
}
