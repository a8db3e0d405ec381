/*
 * Holds layout resource ids from R.layout, plus two ids from R.id, as constants under short names;
 * each value equals its R entry.
 */
package app.widget.res;

import com.zenbefen.android.R;

/**
 * Layout resources.
 */
public final class Dimens {

    public static final int actionButtons = R.layout.action_buttons;
    public static final int cardAction = R.layout.card_action;
    public static final int circularProgress = R.layout.circular_progress_res;
    public static final int disabledConstraints = R.id.disabledConstraints;
    public static final int emptyState = R.layout.empty_state_res;
    public static final int enabledConstraints = R.id.enabledConstraints;
    public static final int fragmentContainer = R.layout.fragment_container_res;
    public static final int progressLayout = R.layout.progress_layout;
    public static final int webPage = R.layout.web_page;

    /**
     * Private so no instance is made; only the static fields are used.
     */
    private Dimens() {
    }
}
