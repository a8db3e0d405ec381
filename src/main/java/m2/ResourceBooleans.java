package m2;

import com.zenbefen.android.R;

/** Resource ids of the automation editor's list (values from R). */
public final class ResourceBooleans {
    public static final int nightMode = R.bool.editor_night_mode;

    private ResourceBooleans() {
    }
}
