package com.zenbefen.android.model.core.automation.rule;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.core.automation.RuleType;
import com.zenbefen.android.model.core.automation.trigger.TimeTrigger;

/**
 * A rule of type TIME driven by a TimeTrigger. The constructor creates a default trigger.
 */
public final class TimeAutomationRule extends BaseAutomationRule {

    private TimeTrigger trigger;

    public TimeAutomationRule() {
        super(RuleType.TIME);
        trigger = new TimeTrigger();
    }

    //--------------------- Parcelable ----------------

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;
        Class<?> otherClass = o.getClass();
        // Only an exact TimeAutomationRule can be equal to this one.
        if (TimeAutomationRule.class != otherClass) return false;

        if (!super.equals(o)) return false;

        TimeAutomationRule that = (TimeAutomationRule) o;

        return trigger != null ? trigger.equals(that.trigger) : that.trigger == null;

    }

    //----------------- get -------------------

    public TimeTrigger getTrigger() {
        return trigger;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Uses the same fields as equals, with the base fields first.
        result = 31 * result + (trigger != null ? trigger.hashCode() : 0);
        return result;
    }

    //----------------- set-----------------------

    public void setTrigger(TimeTrigger trigger) {
        this.trigger = trigger;
    }

    //---------------- Parcelable start ----------------------

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Must follow the base fields to match the constructor's read order.
        dest.writeParcelable(this.trigger, flags);
    }

    /**
     * Copy constructor
     *
     * @param copy object to be copied
     */
    public TimeAutomationRule(TimeAutomationRule copy) {
        super(copy);
        this.trigger = new TimeTrigger();
        // The trigger is copied by value into a fresh instance.
        this.trigger.set(copy.trigger);
    }

    /**
     * Parcelable constructor
     *
     * @param in a source parcel
     */
    private TimeAutomationRule(Parcel in) {
        super(in);
        this.trigger = new TimeTrigger();
        // The parcel value replaces the default and may be null.
        this.trigger = in.readParcelable(TimeTrigger.class.getClassLoader());
    }

    /**
     * The interface that generates instances of {@link TimeAutomationRule} from a {@link
     * android.os.Parcel}
     */
    public static final Parcelable.Creator<TimeAutomationRule> CREATOR = new Parcelable.Creator<TimeAutomationRule>() {
        /**
         * Generate a new instance of the {@link TimeAutomationRule} class from a {@link
         * android.os.Parcel}.
         *
         * @param source The parcel to generate the {@link TimeAutomationRule} object from.
         * @return The new {@link TimeAutomationRule} that was created.
         */
        public TimeAutomationRule createFromParcel(Parcel source) {
            return new TimeAutomationRule(source);
        }

        /**
         * Generate an array of {@link TimeAutomationRule} class of the specified length.
         *
         * @param size The length of the array to generate.
         * @return The array that was created.
         */
        public TimeAutomationRule[] newArray(int size) {
            return new TimeAutomationRule[size];
        }
    };

    //---------------- Parcelable interface end ---------------------

}
