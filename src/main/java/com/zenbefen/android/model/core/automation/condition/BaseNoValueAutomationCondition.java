package com.zenbefen.android.model.core.automation.condition;

import android.os.Parcel;

/**
 * Base model for a condition that carries no value, only its type.
 */
public abstract class BaseNoValueAutomationCondition extends BaseAutomationCondition {

    BaseNoValueAutomationCondition(ConditionType type) {
        super(type);
    }

    BaseNoValueAutomationCondition(Parcel in) {
        super(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
