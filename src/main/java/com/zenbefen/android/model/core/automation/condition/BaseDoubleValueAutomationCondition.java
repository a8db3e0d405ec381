/*
 * Fixes the single operand of a one-value condition to Double and otherwise forwards both
 * constructors to the generic parent.
 */
package com.zenbefen.android.model.core.automation.condition;

import android.os.Parcel;

/**
 * Base model for conditions with double value
 *
 */
public abstract class BaseDoubleValueAutomationCondition extends BaseOneValueAutomationCondition<Double> {

    public BaseDoubleValueAutomationCondition(ConditionType type) {
        super(type);
    }

    public BaseDoubleValueAutomationCondition(Parcel in) {
        super(in);
    }

}
