/*
 * Base for automation rule templates: a rule type plus an ordered array of actions. They are
 * parcelled as the type (Serializable) followed by the action list. Subclasses append their own
 * fields after these two, so their parcel constructors must read the type and the actions first.
 */
package com.zenbefen.android.model.core.automation.template.rule

import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.zenbefen.android.model.core.automation.RuleType
import com.zenbefen.android.model.core.automation.action.BaseAutomationAction
import app.gson.GsonPostProcess

abstract class BaseAutomationRuleTemplate(
        val type: RuleType,
        var actions: Array<BaseAutomationAction> = emptyArray()
) : Parcelable {

    // a missing type falls back to SCENE
    constructor(parcel: Parcel) : this(
            (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // The typed overload exists from API 33; older releases use the untyped read and a
                // cast.
                parcel.readSerializable(RuleType::class.java.classLoader, RuleType::class.java)
            } else {
                parcel.readSerializable() as RuleType?
            }) ?: RuleType.SCENE,
            ArrayList<BaseAutomationAction>().also {
                parcel.readList(it, BaseAutomationAction::class.java.classLoader)
            }.toTypedArray()
    )

    override fun describeContents(): Int {
        return 0
    }

    @GsonPostProcess
    @Keep
    open fun postProcessGson() {
        // drop actions whose type is unknown
        val knownActions: MutableList<BaseAutomationAction> = ArrayList()
        // Order is kept: actions [a, b (null type), c] become [a, c].
        for (action in actions) {
            if (action.type != null) knownActions.add(action)
        }
        actions = knownActions.toTypedArray()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(type)
        dest.writeList(actions.toList())
    }
}
