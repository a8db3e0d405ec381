/*
 * Maps the "type" field of an automation action's JSON to its action class. A missing or
 * unrecognised type falls back to SET_DS, so such objects decode as SetDataStreamAutomationAction
 * instead of resolving to null.
 */
package app.model.typeadapter

import com.zenbefen.android.model.core.automation.ActionType
import com.zenbefen.android.model.core.automation.action.BaseAutomationAction
import com.zenbefen.android.model.core.automation.action.ForwardAutomationAction
import com.zenbefen.android.model.core.automation.action.MailAutomationAction
import com.zenbefen.android.model.core.automation.action.PushAutomationAction
import com.zenbefen.android.model.core.automation.action.SetDataStreamAutomationAction
import com.zenbefen.android.model.core.automation.action.WaitAutomationAction

class AutomationActionTypeAdapter : RuntimeTypeAdapter<ActionType, BaseAutomationAction>(
    "type", ActionType.values(), ActionType.SET_DS
) {

    override fun getSubclass(type: ActionType): Class<out BaseAutomationAction> {
        // The when has no else branch, so a new ActionType constant won't compile until it gets a
        // branch here.
        return when (type) {
            ActionType.MAIL -> MailAutomationAction::class.java
            ActionType.PUSH -> PushAutomationAction::class.java
            ActionType.WAIT -> WaitAutomationAction::class.java
            ActionType.SET_DS -> SetDataStreamAutomationAction::class.java
            ActionType.FORWARD_DS -> ForwardAutomationAction::class.java
        }
    }
}
