package resources;

import com.zenbefen.android.R;

/**
 * Resource ids of the automation screens (values from R). A dialog's id is the string id of its
 * title, so the ids of the edit screen's dialogs are string resources too.
 */
public final class ResourceIds {
    // the automation editor (EditAutomationActivity)
    public static final int singleDevice = R.string.editor_loading;
    public static final int successMessage = R.string.editor_saved;
    public static final int deleteId = R.string.editor_delete_title;
    public static final int deleteMessage = R.string.editor_delete_message;
    public static final int saveId = R.string.editor_save_failed;
    /** Confirming the conflicts dialog saves the automation as it is. */
    public static final int conflictsId = saveId;
    public static final int conflictsTitle = R.string.editor_conflicts_title;
    public static final int conflictsMessage = R.string.editor_conflicts_message;
    public static final int confirmId = R.string.editor_exit_title;
    public static final int exitTitle = R.string.editor_exit_title;
    public static final int exitMessage = R.string.editor_exit_message;
    public static final int exitButton = R.string.editor_save;
    // the automations tab (AutomationListFragment2)
    public static final int errorTitle = R.string.automation_list_error_title;
    public static final int retry = R.string.automation_list_retry;
    public static final int emptyTitle = R.string.automation_list_empty_title;
    public static final int emptyText = R.string.automation_list_empty_text;
    public static final int emptyButton = R.string.automation_list_empty_button;
    public static final int emptySecondaryButton = R.string.automation_list_empty_secondary;
    /** The glyph of the menu item that opens the sort-and-add menu. */
    public static final int menuTitle = R.string.icon_gear;
    public static final int activationFailed = R.string.automation_activation_failed;
    public static final int deactivationFailed = R.string.automation_deactivation_failed;
    public static final int toastAutomationExecuted = R.string.automation_executed;

    private ResourceIds() {
    }
}
