/*
 * Lists the ten sun-relative trigger kinds. Each one is at sunrise or sunset, or a number of
 * minutes or hours before or after either. SUNSET and SUNRISE group them into two five-member
 * sets. The query methods classify a constant by event, direction and unit. getOpposite swaps
 * sunrise and sunset while keeping the direction and unit.
 */
package com.zenbefen.android.model.core.automation.trigger;

public enum SunsetTriggerType {
    AT_SUNSET,
    MINUTES_AFTER_SUNSET,
    HOURS_AFTER_SUNSET,
    MINUTES_BEFORE_SUNSET,
    HOURS_BEFORE_SUNSET,
    AT_SUNRISE,
    MINUTES_AFTER_SUNRISE,
    HOURS_AFTER_SUNRISE,
    MINUTES_BEFORE_SUNRISE,
    HOURS_BEFORE_SUNRISE;

    /**
     * The five sunset kinds, in declaration order.
     */
    public static final SunsetTriggerType[] SUNSET = {SunsetTriggerType.AT_SUNSET, SunsetTriggerType.MINUTES_AFTER_SUNSET, SunsetTriggerType.HOURS_AFTER_SUNSET,
            SunsetTriggerType.MINUTES_BEFORE_SUNSET, SunsetTriggerType.HOURS_BEFORE_SUNSET};

    /**
     * The five sunrise kinds, paired position by position with SUNSET.
     */
    public static final SunsetTriggerType[] SUNRISE = {SunsetTriggerType.AT_SUNRISE, SunsetTriggerType.MINUTES_AFTER_SUNRISE, SunsetTriggerType.HOURS_AFTER_SUNRISE,
            SunsetTriggerType.MINUTES_BEFORE_SUNRISE, SunsetTriggerType.HOURS_BEFORE_SUNRISE};

    public SunsetTriggerType getOpposite() {
        // Each constant maps to its counterpart on the other event; for example,
        // MINUTES_BEFORE_SUNSET becomes MINUTES_BEFORE_SUNRISE.
        switch (this) {
            case AT_SUNRISE:
                return AT_SUNSET;
            case MINUTES_AFTER_SUNRISE:
                return MINUTES_AFTER_SUNSET;
            case HOURS_AFTER_SUNRISE:
                return HOURS_AFTER_SUNSET;
            case MINUTES_BEFORE_SUNRISE:
                return MINUTES_BEFORE_SUNSET;
            case HOURS_BEFORE_SUNRISE:
                return HOURS_BEFORE_SUNSET;

            case AT_SUNSET:
                return AT_SUNRISE;
            case MINUTES_AFTER_SUNSET:
                return MINUTES_AFTER_SUNRISE;
            case HOURS_AFTER_SUNSET:
                return HOURS_AFTER_SUNRISE;
            case MINUTES_BEFORE_SUNSET:
                return MINUTES_BEFORE_SUNRISE;
            case HOURS_BEFORE_SUNSET:
                return HOURS_BEFORE_SUNRISE;
        }
        return AT_SUNRISE;
    }

    @SuppressWarnings("BooleanMethodIsAlwaysInverted")
    public boolean isAfter() {
        // AT_SUNRISE and AT_SUNSET fall through to false here and also in isBefore, so a false
        // from both means the trigger fires at the event itself.
        switch (this) {
            case HOURS_AFTER_SUNRISE:
            case MINUTES_AFTER_SUNRISE:
            case HOURS_AFTER_SUNSET:
            case MINUTES_AFTER_SUNSET:
                return true;
        }
        return false;
    }

    @SuppressWarnings("BooleanMethodIsAlwaysInverted")
    public boolean isBefore() {
        switch (this) {
            case HOURS_BEFORE_SUNRISE:
            case MINUTES_BEFORE_SUNRISE:
            case HOURS_BEFORE_SUNSET:
            case MINUTES_BEFORE_SUNSET:
                return true;
        }
        return false;
    }

    @SuppressWarnings("BooleanMethodIsAlwaysInverted")
    public boolean isHours() {
        // The AT_ kinds return false here and also in isMinutes, since they carry no offset unit.
        switch (this) {
            case HOURS_AFTER_SUNRISE:
            case HOURS_BEFORE_SUNRISE:
            case HOURS_AFTER_SUNSET:
            case HOURS_BEFORE_SUNSET:
                return true;
        }
        return false;
    }

    @SuppressWarnings("BooleanMethodIsAlwaysInverted")
    public boolean isMinutes() {
        switch (this) {
            case MINUTES_AFTER_SUNRISE:
            case MINUTES_BEFORE_SUNRISE:
            case MINUTES_AFTER_SUNSET:
            case MINUTES_BEFORE_SUNSET:
                return true;
        }
        return false;
    }

    public boolean isSunrise() {
        // False means one of the five sunset kinds, because every constant belongs to exactly one
        // event.
        switch (this) {
            case AT_SUNRISE:
            case MINUTES_AFTER_SUNRISE:
            case HOURS_AFTER_SUNRISE:
            case MINUTES_BEFORE_SUNRISE:
            case HOURS_BEFORE_SUNRISE:
                return true;
        }
        return false;
    }
}
