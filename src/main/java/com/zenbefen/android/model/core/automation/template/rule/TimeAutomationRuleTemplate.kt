/*
 * Rule template tagged RuleType.TIME whose trigger is a TimeTriggerTemplate, which must be
 * non-null when the template is built directly. @JvmOverloads gives Java a constructor that takes
 * only the trigger and uses no actions. Restoring from a Parcel defers to the trigger base class,
 * which reads the type, actions and trigger in the order they were written.
 */
package com.zenbefen.android.model.core.automation.template.rule

import android.os.Parcel
import android.os.Parcelable
import com.zenbefen.android.model.core.automation.RuleType
import com.zenbefen.android.model.core.automation.action.BaseAutomationAction
import com.zenbefen.android.model.core.automation.template.trigger.TimeTriggerTemplate

class TimeAutomationRuleTemplate : BaseTriggerAutomationRuleTemplate<TimeTriggerTemplate> {

    @JvmOverloads
    constructor(
            actions: Array<BaseAutomationAction> = emptyArray(),
            trigger: TimeTriggerTemplate
    ) : super(
            RuleType.TIME,
            actions,
            trigger
    )

    constructor(parcel: Parcel) : super(parcel)

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TimeAutomationRuleTemplate> {
            override fun createFromParcel(source: Parcel): TimeAutomationRuleTemplate = TimeAutomationRuleTemplate(source)
            override fun newArray(size: Int): Array<TimeAutomationRuleTemplate?> = arrayOfNulls(size)
        }
    }
}
