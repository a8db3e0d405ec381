package m2;

import com.zenbefen.android.R;

/** Resource ids of the automation screens (values from R). */
public final class Plurals {
    public static final int hours = R.plurals.pluralHour;
    public static final int minutes = R.plurals.minutes;
    public static final int hour = R.plurals.pluralHour;
    public static final int minute = R.plurals.minutes;
    public static final int day = R.plurals.pluralDay;
    public static final int second = R.plurals.seconds;
    public static final int automationActions = R.plurals.automation_actions;

    private Plurals() {
    }
}
