package com.zenbefen.android.model.core.automation.rule;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.core.automation.RuleType;

/**
 * A rule of type SCENE that has actions but no trigger, so the base fields are all it parcels and
 * compares.
 */
public class SceneAutomationRule extends BaseAutomationRule {

    public SceneAutomationRule() {
        super(RuleType.SCENE);
    }

    //---------------- Parcelable start ----------------------

    public SceneAutomationRule(SceneAutomationRule copy) {
        // Actions are deep-copied by the base constructor.
        super(copy);
    }

    private SceneAutomationRule(Parcel in) {
        // Reads only the base fields, which matches the base writeToParcel.
        super(in);
    }

    /**
     * The interface that generates instances of {@link SceneAutomationRule} from a {@link
     * android.os.Parcel}
     */
    public static final Parcelable.Creator<SceneAutomationRule> CREATOR = new Parcelable.Creator<SceneAutomationRule>() {
        /**
         * Generate a new instance of the {@link SceneAutomationRule} class from a {@link
         * android.os.Parcel}.
         *
         * @param source The parcel to generate the {@link SceneAutomationRule} object from.
         * @return The new {@link SceneAutomationRule} that was created.
         */
        public SceneAutomationRule createFromParcel(Parcel source) {
            return new SceneAutomationRule(source);
        }

        /**
         * Generate an array of {@link SceneAutomationRule} class of the specified length.
         *
         * @param size The length of the array to generate.
         * @return The array that was created.
         */
        public SceneAutomationRule[] newArray(int size) {
            return new SceneAutomationRule[size];
        }
    };

    //---------------- Parcelable interface end ---------------------

}
