/*
 * Holds resource ids used by the automation screens as constants, almost all of them string ids
 * read from R.string. The entries fall into blocks: condition phrasings, icon strings, sun and
 * time wording, trigger history, headers, and one title, description and icon triple per
 * automation template. The resource on the right of each line, not the constant's name, decides
 * the text shown.
 */
package m2;

import com.zenbefen.android.R;

/** Resource ids of the automation screens (values from R). */
public final class ResourceIds {
    /**
     * These ten condition strings cover between, not between, equal, not equal, greater, greater
     * or equal, lesser, lesser or equal, like and not like, and each keeps its resource's name.
     */
    public static final int automation_condition_between_n_n = R.string.automation_condition_between_n_n;
    public static final int automation_condition_not_between_n_n = R.string.automation_condition_not_between_n_n;
    public static final int automation_condition_is_equal_to = R.string.automation_condition_is_equal_to;
    public static final int automation_condition_is_not_equal_to = R.string.automation_condition_is_not_equal_to;
    public static final int automation_condition_is_greater_than = R.string.automation_condition_is_greater_than;
    public static final int automation_condition_is_greater_than_or_equal_to = R.string.automation_condition_is_greater_than_or_equal_to;
    public static final int automation_condition_is_lesser_than = R.string.automation_condition_is_lesser_than;
    public static final int automation_condition_is_lesser_than_or_equal_to = R.string.automation_condition_is_lesser_than_or_equal_to;
    public static final int automation_condition_is_like = R.string.automation_condition_is_like;
    public static final int automation_condition_is_not_like = R.string.automation_condition_is_not_like;
    /**
     * The ic_ entries are string resources, not drawables.
     */
    public static final int ic_bin = R.string.ic_bin;
    public static final int ic_action_event = R.string.ic_action_event;
    public static final int ic_rule_on = R.string.ic_rule_on;
    public static final int ic_rule_off = R.string.ic_rule_off;
    public static final int sunrise = R.string.sunrise;
    public static final int sunset = R.string.sunset;
    public static final int timeBefore = R.string.automation_time_before;
    public static final int timeAfter = R.string.automation_time_after;
    public static final int timeAt = R.string.automation_time_at;
    public static final int nextTrigger = R.string.automation_next_trigger;
    public static final int lastTrigger = R.string.automation_last_trigger;
    public static final int triggerTime = R.string.automation_trigger_time;
    public static final int neverTriggered = R.string.automation_never_triggered;
    public static final int header_new_automation = R.string.automation_header_new;
    public static final int header_select_template = R.string.automation_header_select_template;
    /**
     * From here to format_sun_time each template has three strings in a row, a title, a
     * description and an icon string, for custom, schedule, sunset, device state and scene in that
     * order.
     */
    public static final int custom_automation_title = R.string.automation_custom_title;
    public static final int custom_automation_description = R.string.automation_custom_description;
    public static final int custom_automation_icon = R.string.automation_custom_icon;
    /**
     * The state_count_ and automation_state_ names in the triples differ from their resources, for
     * example this one points at the schedule type title.
     */
    public static final int state_count_schedules = R.string.automation_type_schedule;
    public static final int schedule_description = R.string.automation_type_schedule_description;
    public static final int automation_state_schedule = R.string.automation_icon_schedule;
    public static final int state_count_sunset = R.string.automation_type_sunset_title;
    public static final int sunset_description = R.string.automation_type_sunset_description;
    public static final int automation_state_sunset = R.string.automation_icon_sunset;
    public static final int state_count_device_settings = R.string.automation_type_device_state;
    public static final int device_settings_description = R.string.automation_type_device_state_description;
    public static final int automation_action_device_settings = R.string.automation_icon_device;
    public static final int state_count_notifications = R.string.automation_type_scene_title;
    public static final int notifications_description = R.string.automation_type_scene_description;
    public static final int automation_action_notification = R.string.automation_icon_scene;
    public static final int format_sun_time = R.string.automation_format_sun_time;
    /**
     * pageSelectContainer is the only view id (R.id) here; every other entry is a string.
     */
    public static final int pageSelectContainer = R.id.page_select_container;

    /**
     * The private constructor keeps this holder of static fields from being instantiated.
     */
    private ResourceIds() {
    }
}
