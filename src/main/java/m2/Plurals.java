/*
 * Holds plural resource ids for the automation screens as constants, each read from a generated
 * R.plurals entry.
 */
package m2;

import com.zenbefen.android.R;

/** Resource ids of the automation screens (values from R). */
public final class Plurals {
    public static final int hours = R.plurals.pluralHour;
    public static final int minutes = R.plurals.minutes;
    /**
     * hour and minute resolve to the automation_after plurals, not to the resources behind hours
     * and minutes.
     */
    public static final int hour = R.plurals.automation_after_hours;
    public static final int minute = R.plurals.automation_after_minutes;
    public static final int day = R.plurals.automation_after_days;
    public static final int second = R.plurals.automation_after_seconds;
    public static final int automationActions = R.plurals.automation_actions;

    /**
     * The private constructor keeps this holder of static fields from being instantiated.
     */
    private Plurals() {
    }
}
