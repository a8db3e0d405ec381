package m2;

import com.zenbefen.android.R;

/** Resource ids of the automation editor's list (values from R). */
public final class ResourceAttrs {
    public static final int dotStrokeColor = R.attr.editorDotStrokeColor;

    private ResourceAttrs() {
    }
}
