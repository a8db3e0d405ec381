/*
 * Rule template tagged RuleType.DS whose trigger is a DataStreamTriggerTemplate; the public
 * constructor requires a non-null trigger. @JvmOverloads adds a Java constructor that takes only
 * the trigger and uses no actions. Reading from a Parcel takes the type from the parcel rather
 * than fixing it to DS, and CREATOR is a static field so Android can find it.
 */
package com.zenbefen.android.model.core.automation.template.rule

import android.os.Parcel
import android.os.Parcelable
import com.zenbefen.android.model.core.automation.RuleType
import com.zenbefen.android.model.core.automation.action.BaseAutomationAction
import com.zenbefen.android.model.core.automation.template.trigger.DataStreamTriggerTemplate

class DataStreamAutomationRuleTemplate : BaseTriggerAutomationRuleTemplate<DataStreamTriggerTemplate> {

    @JvmOverloads
    constructor(
            actions: Array<BaseAutomationAction> = emptyArray(),
            trigger: DataStreamTriggerTemplate
    ) : super(
            RuleType.DS,
            actions,
            trigger
    )

    constructor(parcel: Parcel) : super(parcel)

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DataStreamAutomationRuleTemplate> {
            override fun createFromParcel(source: Parcel): DataStreamAutomationRuleTemplate = DataStreamAutomationRuleTemplate(source)
            override fun newArray(size: Int): Array<DataStreamAutomationRuleTemplate?> = arrayOfNulls(size)
        }
    }

}
