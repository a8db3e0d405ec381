/*
 * Extends a rule template with an optional trigger of type T, which is written to the parcel after
 * the base type and actions. The parcel constructor repeats the base reads because it must
 * delegate to the primary constructor. It then reads the trigger last, matching writeToParcel.
 */
package com.zenbefen.android.model.core.automation.template.rule

import android.os.Build
import android.os.Parcel
import com.zenbefen.android.model.core.automation.RuleType
import com.zenbefen.android.model.core.automation.action.BaseAutomationAction
import com.zenbefen.android.model.core.automation.template.trigger.BaseTriggerTemplate

abstract class BaseTriggerAutomationRuleTemplate<T : BaseTriggerTemplate>(
        type: RuleType,
        actions: Array<BaseAutomationAction> = emptyArray(),
        val trigger: T?
) : BaseAutomationRuleTemplate(
        type,
        actions
) {

    @Suppress("UNCHECKED_CAST")
    constructor(parcel: Parcel) : this(
            (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                parcel.readSerializable(RuleType::class.java.classLoader, RuleType::class.java)
            } else {
                parcel.readSerializable() as RuleType?
            }) ?: RuleType.SCENE,
            ArrayList<BaseAutomationAction>().also {
                parcel.readList(it, BaseAutomationAction::class.java.classLoader)
            }.toTypedArray(),
            parcel.readParcelable<BaseTriggerTemplate>(BaseTriggerTemplate::class.java.classLoader) as T?
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)

        dest.writeParcelable(trigger, flags)
    }
}
