package m2;

import com.zenbefen.android.R;

/** Resource ids of the automation screens (values from R). */
public final class ThemeAttrs {
    public static final int COLOR = R.attr.colorAccent;
    public static final int screenBackground = R.attr.screenBackground;

    private ThemeAttrs() {
    }
}
