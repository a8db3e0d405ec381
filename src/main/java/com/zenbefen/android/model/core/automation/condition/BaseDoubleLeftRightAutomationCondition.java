/*
 * Fixes both operands of a two-operand condition to Double and adds nothing else; each constructor
 * passes straight to the generic parent.
 */
package com.zenbefen.android.model.core.automation.condition;

import android.os.Parcel;

/**
 * Base model for conditions with two double values
 *
 */
public abstract class BaseDoubleLeftRightAutomationCondition extends BaseLeftRightValueAutomationCondition<Double> {

    public BaseDoubleLeftRightAutomationCondition(ConditionType type) {
        super(type);
    }

    public BaseDoubleLeftRightAutomationCondition(Parcel in) {
        super(in);
    }
}
