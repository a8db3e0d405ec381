/*
 * Constant names for view ids used by the automation screens, each taken from R.id. Several names
 * are aliases of one id, so code comparing against them cannot tell the aliased names apart.
 */
package m2;

import com.zenbefen.android.R;

/** Resource ids of the automation screens (values from R). */
public final class Ids {
    public static final int DEFAULT = R.id.automation_condition_any;
    public static final int none = R.id.none;
    /**
     * VALUE_CHANGED and none hold the same id, so a view with this id matches both.
     */
    public static final int VALUE_CHANGED = none;
    public static final int EQUAL = R.id.automation_condition_equal;
    public static final int NOT_EQUAL = R.id.automation_condition_not_equal;
    public static final int GREATER_THAN = R.id.automation_condition_greater_than;
    public static final int GREATER_THAN_OR_EQUAL = R.id.automation_condition_greater_than_or_equal;
    public static final int LESS_THAN = R.id.automation_condition_less_than;
    public static final int LESS_THAN_OR_EQUAL = R.id.automation_condition_less_than_or_equal;
    /**
     * These equal LESS_THAN and LESS_THAN_OR_EQUAL, so a Java switch cannot list them as separate
     * cases; duplicate case labels do not compile.
     */
    public static final int LESSER_THAN = LESS_THAN;
    public static final int LESSER_THAN_OR_EQUAL = LESS_THAN_OR_EQUAL;
    public static final int BETWEEN = R.id.automation_condition_between;
    public static final int NOT_BETWEEN = R.id.automation_condition_not_between;
    public static final int STRING_EQUAL = R.id.automation_condition_like;
    public static final int STRING_NOT_EQUAL = R.id.automation_condition_not_like;
    /**
     * LIKE and LIKE_ITEM equal STRING_EQUAL, and NOT_LIKE and NOT_LIKE_ITEM equal
     * STRING_NOT_EQUAL.
     */
    public static final int LIKE = STRING_EQUAL;
    public static final int NOT_LIKE = STRING_NOT_EQUAL;
    public static final int LIKE_ITEM = STRING_EQUAL;
    public static final int NOT_LIKE_ITEM = STRING_NOT_EQUAL;
    public static final int SWITCH_ON = R.id.automation_condition_on;
    public static final int SWITCH_OFF = R.id.automation_condition_off;
    /**
     * ON_ITEM and OFF_ITEM alias SWITCH_ON and SWITCH_OFF.
     */
    public static final int ON_ITEM = SWITCH_ON;
    public static final int OFF_ITEM = SWITCH_OFF;
    public static final int container = R.id.container;
    public static final int automationIdTag = R.id.automation_id_tag;
    /**
     * Ids of the automation type choices, separate from the condition ids above.
     */
    public static final int custom_automation = R.id.automation_type_custom;
    public static final int type_time = R.id.automation_type_time;
    public static final int type_sunset = R.id.automation_type_sunset;
    public static final int type_ds = R.id.automation_type_ds;
    public static final int type_scene = R.id.automation_type_scene;

    /**
     * Ids of the automation editor's headers, fields and buttons.
     */
    public static final int triggerHeader = R.id.editor_trigger_header;
    public static final int trigger = R.id.editor_trigger;
    public static final int actionsHeader = R.id.editor_actions_header;
    public static final int addAction = R.id.editor_add_action;
    public static final int generalHeader = R.id.editor_general_header;
    public static final int automationName = R.id.editor_name;
    public static final int limitPeriod = R.id.editor_limit_period;
    public static final int share = R.id.editor_share;
    public static final int execute = R.id.editor_execute;
    public static final int usages = R.id.editor_delete;
    public static final int editValue = R.id.editor_edit_value;
    public static final int delete = R.id.editor_remove_action;

    /**
     * Private constructor: the class only holds constants and is never instantiated.
     */
    private Ids() {
    }
}
