package m2;

import com.zenbefen.android.R;

/** Resource ids of the automation editor's list (values from R). */
public final class ResourceColors {
    public static final int defaultDotColor = R.color.editor_default_dot;

    private ResourceColors() {
    }
}
