package m2;

import com.zenbefen.android.R;

/** Resource ids of the automation screens (values from R). */
public final class DimenIds {
    public static final int margin_bottom_action = R.dimen.automation_margin_bottom_action;

    private DimenIds() {
    }
}
