package com.zenbefen.android.model.core.automation.rule;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.core.automation.RuleType;
import com.zenbefen.android.model.core.automation.trigger.DataStreamTrigger;

/**
 * A rule of type DS that fires from a data stream trigger. The constructor creates a default
 * trigger, so the trigger is not null unless it is later set to null.
 */
public class DataStreamAutomationRule extends BaseAutomationRule {

    private DataStreamTrigger trigger;

    public DataStreamAutomationRule() {
        super(RuleType.DS);
        trigger = new DataStreamTrigger();
    }

    //--------------------- Parcelable ----------------

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // Checks the type and actions in the base class before comparing triggers.
        if (!super.equals(o)) return false;

        DataStreamAutomationRule that = (DataStreamAutomationRule) o;

        return trigger != null ? trigger.equals(that.trigger) : that.trigger == null;

    }

    //----------------- get -------------------

    public DataStreamTrigger getTrigger() {
        return trigger;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (trigger != null ? trigger.hashCode() : 0);
        return result;
    }

    //----------------- set-----------------------

    public void setTrigger(DataStreamTrigger trigger) {
        this.trigger = trigger;
    }

    //---------------- Parcelable start ----------------------

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Must come after the base fields, matching the read order in the parcel constructor.
        dest.writeParcelable(this.trigger, flags);
    }

    /**
     * Copy constructor
     *
     * @param copy object to be copied
     */
    public DataStreamAutomationRule(DataStreamAutomationRule copy) {
        super(copy);
        // The trigger is copied into a fresh object rather than shared. A null source trigger is
        // passed to set as it is.
        this.trigger = new DataStreamTrigger();
        this.trigger.set(copy.trigger);
    }

    /**
     * Parcelable constructor
     *
     * @param in a source parcel
     */
    private DataStreamAutomationRule(Parcel in) {
        super(in);
        this.trigger = new DataStreamTrigger();
        // Replaces the default created on the line above. The result may be null if null was
        // written.
        this.trigger = in.readParcelable(DataStreamTrigger.class.getClassLoader());
    }

    /**
     * The interface that generates instances of {@link DataStreamAutomationRule} from a {@link
     * android.os.Parcel}
     */
    public static final Parcelable.Creator<DataStreamAutomationRule> CREATOR = new Parcelable.Creator<DataStreamAutomationRule>() {
        /**
         * Generate a new instance of the {@link DataStreamAutomationRule} class from a {@link
         * android.os.Parcel}.
         *
         * @param source The parcel to generate the {@link DataStreamAutomationRule} object from.
         * @return The new {@link DataStreamAutomationRule} that was created.
         */
        public DataStreamAutomationRule createFromParcel(Parcel source) {
            return new DataStreamAutomationRule(source);
        }

        /**
         * Generate an array of {@link DataStreamAutomationRule} class of the specified length.
         *
         * @param size The length of the array to generate.
         * @return The array that was created.
         */
        public DataStreamAutomationRule[] newArray(int size) {
            return new DataStreamAutomationRule[size];
        }
    };

    //---------------- Parcelable interface end ---------------------

}
