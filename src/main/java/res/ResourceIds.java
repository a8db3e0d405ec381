/*
 * Gives the new-automation screen's string resources Java names; each field copies one R.string
 * value. Every resource here begins with automation_, which the field names leave out. The rest of
 * a field name does not always follow its resource, as with actionSave for automation_save.
 */
package res;

import com.zenbefen.android.R;

/**
 * String resources of the new-automation screen.
 */
public final class ResourceIds {

    public static final int errorTitle = R.string.automation_create_error_title;
    public static final int actionOk = R.string.automation_action_ok;
    public static final int actionCancel = R.string.automation_action_cancel;
    public static final int saveChangesTitle = R.string.automation_save_changes_title;
    public static final int saveChangesMessage = R.string.automation_save_changes_message;
    public static final int actionSave = R.string.automation_save;
    public static final int actionDiscard = R.string.automation_action_discard;
    public static final int unknownStateError = R.string.automation_unknown_state;

    private ResourceIds() {
    }
}
