package m2;

import com.zenbefen.android.R;

/** Resource ids of the automation screens (values from R). */
public final class ColorAttrs {
    public static final int accent = R.attr.colorAccent;

    private ColorAttrs() {
    }
}
