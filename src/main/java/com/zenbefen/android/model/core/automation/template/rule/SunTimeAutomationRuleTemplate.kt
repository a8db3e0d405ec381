/*
 * Rule template tagged RuleType.SUNSET whose trigger is a SunTimeTriggerTemplate, which must be
 * non-null when the template is built directly. @JvmOverloads adds a Java constructor that takes
 * only the trigger. When restored from a Parcel, the type comes from the parcel rather than from
 * SUNSET, and the base class reads the trigger after the actions.
 */
package com.zenbefen.android.model.core.automation.template.rule

import android.os.Parcel
import android.os.Parcelable
import com.zenbefen.android.model.core.automation.RuleType
import com.zenbefen.android.model.core.automation.action.BaseAutomationAction
import com.zenbefen.android.model.core.automation.template.trigger.SunTimeTriggerTemplate

class SunTimeAutomationRuleTemplate : BaseTriggerAutomationRuleTemplate<SunTimeTriggerTemplate> {

    @JvmOverloads
    constructor(
            actions: Array<BaseAutomationAction> = emptyArray(),
            trigger: SunTimeTriggerTemplate
    ) : super(
            RuleType.SUNSET,
            actions,
            trigger
    )

    constructor(parcel: Parcel) : super(parcel)

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SunTimeAutomationRuleTemplate> {
            override fun createFromParcel(source: Parcel): SunTimeAutomationRuleTemplate = SunTimeAutomationRuleTemplate(source)
            override fun newArray(size: Int): Array<SunTimeAutomationRuleTemplate?> = arrayOfNulls(size)
        }
    }

}
