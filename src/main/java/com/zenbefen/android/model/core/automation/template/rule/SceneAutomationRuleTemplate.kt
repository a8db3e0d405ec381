/*
 * Rule template with no trigger, tagged RuleType.SCENE and holding only actions. @JvmOverloads
 * gives Java callers a no-argument constructor with an empty action array. The parcel constructor
 * and CREATOR defer entirely to the base class, so the type read back is whatever the parcel
 * holds.
 */
package com.zenbefen.android.model.core.automation.template.rule

import android.os.Parcel
import android.os.Parcelable
import com.zenbefen.android.model.core.automation.RuleType
import com.zenbefen.android.model.core.automation.action.BaseAutomationAction

class SceneAutomationRuleTemplate : BaseAutomationRuleTemplate {

    @JvmOverloads
    constructor(
            actions: Array<BaseAutomationAction> = emptyArray()
    ) : super(
            RuleType.SCENE,
            actions
    )

    constructor(parcel: Parcel) : super(parcel)

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SceneAutomationRuleTemplate> {
            override fun createFromParcel(source: Parcel): SceneAutomationRuleTemplate = SceneAutomationRuleTemplate(source)
            override fun newArray(size: Int): Array<SceneAutomationRuleTemplate?> = arrayOfNulls(size)
        }
    }
}
