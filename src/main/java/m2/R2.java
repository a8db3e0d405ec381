/*
 * Holds the string resource ids of the automation editor's list as constants, each read from a
 * generated R.string entry. Several constant names differ from the resource they point at, so the
 * resource on the right of each line decides which text is shown. Every entry here is a string id,
 * none a drawable or view id.
 */
package m2;

import com.zenbefen.android.R;

/** String resources of the automation editor's list (values from R). */
public final class R2 {
    public static final int ActionConflict = R.string.editor_action_conflict;
    public static final int ActionHint = R.string.editor_action_hint;
    public static final int ActionRemoved = R.string.editor_action_removed;
    /**
     * The Icon constants, this one included, are string resources and not drawables, so they are
     * read as text.
     */
    public static final int ActionRemovedIcon = R.string.editor_icon_removed;
    public static final int Actions = R.string.editor_actions;
    public static final int AddActionIcon = R.string.editor_icon_add;
    public static final int AuSavePushNotificationsAndShare = R.string.editor_share;
    public static final int AutomationActionDevice = R.string.editor_device;
    public static final int AutomationActionDeviceIcon = R.string.editor_icon_device;
    public static final int AutomationName = R.string.editor_name;
    public static final int Copied = R.string.editor_copied;
    public static final int CucEditValue = R.string.editor_edit_value;
    public static final int Delete = R.string.editor_remove;
    public static final int Deleted = R.string.editor_deleted;
    public static final int DeletedAlready = R.string.editor_deleted_already;
    public static final int Device = R.string.editor_general;
    public static final int EnterUsername = R.string.editor_unknown_data_stream;
    public static final int ExecuteIcon = R.string.editor_icon_execute;
    public static final int NotAvailable = R.string.editor_not_available;
    public static final int Off = R.string.editor_off;
    public static final int On = R.string.editor_on;
    public static final int Remove = R.string.editor_action_options_message;
    public static final int SceneExecute = R.string.editor_execute;
    public static final int ServerChanges = R.string.editor_action_options;
    public static final int ShareIcon = R.string.editor_icon_share;
    public static final int SunTimeTriggerIcon = R.string.editor_icon_sun;
    public static final int TimeTriggerIcon = R.string.editor_icon_time;
    public static final int Trigger = R.string.editor_trigger;
    /**
     * Undo and UndoAction resolve to the same string, so editing editor_undo changes what both
     * show.
     */
    public static final int Undo = R.string.editor_undo;
    public static final int UndoAction = R.string.editor_undo;
    public static final int UndoIcon = R.string.editor_icon_undo;
    public static final int UsagesIcon = R.string.editor_icon_delete;
    public static final int after = R.string.editor_after;
    public static final int auActionHint = R.string.editor_add_action;
    public static final int auForwardDeviceIssue = R.string.editor_forward_device_issue;
    public static final int auMissingAction = R.string.editor_missing_action;
    public static final int auShowUsages = R.string.editor_delete;
    public static final int field_at = R.string.editor_at;
    public static final int field_ignore_period = R.string.editor_ignore_period;
    public static final int field_requires_app_v2 = R.string.editor_device_excluded;

    /**
     * The private constructor keeps this holder of static fields from being instantiated.
     */
    private R2() {
    }
}
