package com.zenbefen.android.model.core.automation.rule;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.core.automation.RuleType;
import com.zenbefen.android.model.core.automation.trigger.SunTimeTrigger;

/**
 * A rule of type SUNSET driven by a SunTimeTrigger. The class is final, so equals compares exact
 * classes.
 */
public final class SunTimeAutomationRule extends BaseAutomationRule {

    private SunTimeTrigger trigger;

    public SunTimeAutomationRule() {
        super(RuleType.SUNSET);
        trigger = new SunTimeTrigger();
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
        // An exact class match keeps equals symmetric with the base equals.
        if (SunTimeAutomationRule.class != otherClass) return false;

        if (!super.equals(o)) return false;

        SunTimeAutomationRule that = (SunTimeAutomationRule) o;

        // A null trigger equals only another null trigger.
        return trigger != null ? trigger.equals(that.trigger) : that.trigger == null;

    }

    //----------------- get -------------------

    public SunTimeTrigger getTrigger() {
        return trigger;
    }

    @Override
    public int hashCode() {
        // Mixes in the trigger so the hash stays consistent with equals.
        int result = super.hashCode();
        result = 31 * result + (trigger != null ? trigger.hashCode() : 0);
        return result;
    }

    //----------------- set-----------------------

    public void setTrigger(SunTimeTrigger trigger) {
        this.trigger = trigger;
    }

    //---------------- Parcelable start ----------------------

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Written after the base fields. The read side must keep the same order.
        dest.writeParcelable(this.trigger, flags);
    }

    /**
     * Copy constructor
     *
     * @param copy object to be copied
     */
    public SunTimeAutomationRule(SunTimeAutomationRule copy) {
        super(copy);
        this.trigger = new SunTimeTrigger();
        // Copies trigger values into a new instance so the two rules never share a trigger.
        this.trigger.set(copy.trigger);
    }

    /**
     * Parcelable constructor
     *
     * @param in a source parcel
     */
    private SunTimeAutomationRule(Parcel in) {
        super(in);
        this.trigger = new SunTimeTrigger();
        // Overwrites the default instance. It can be null if the written trigger was null.
        this.trigger = in.readParcelable(SunTimeTrigger.class.getClassLoader());
    }

    /**
     * The interface that generates instances of {@link SunTimeAutomationRule} from a {@link
     * android.os.Parcel}
     */
    public static final Parcelable.Creator<SunTimeAutomationRule> CREATOR =
            new Parcelable.Creator<SunTimeAutomationRule>() {
                /**
                 * Generate a new instance of the {@link SunTimeAutomationRule} class from a {@link
                 * android.os.Parcel}.
                 *
                 * @param source The parcel to generate the {@link SunTimeAutomationRule}
                 * object from.
                 * @return The new {@link SunTimeAutomationRule} that was created.
                 */
                public SunTimeAutomationRule createFromParcel(Parcel source) {
                    return new SunTimeAutomationRule(source);
                }

                /**
                 * Generate an array of {@link SunTimeAutomationRule} class of the specified length.
                 *
                 * @param size The length of the array to generate.
                 * @return The array that was created.
                 */
                public SunTimeAutomationRule[] newArray(int size) {
                    return new SunTimeAutomationRule[size];
                }
            };

    //---------------- Parcelable interface end ---------------------

}
