package editor

import com.zenbefen.android.model.core.automation.action.BaseAutomationAction

/**
 * What the automation editor asks of its activity: add or edit an action at a position, and open
 * the pickers of the name and cover, the ignore period and the trigger.
 */
interface AutomationListener {
    fun onAddActionRequested(position: Int)
    fun onActionEditRequested(action: BaseAutomationAction, position: Int)
    fun openNameAndCoverEditor()
    fun openIgnorePeriodPicker()
    fun onIgnoreAction()
    fun openTriggerEditor()
}
