package push

import androidx.core.os.bundleOf
import automation.fragment.AddNotificationActionFragment
import com.zenbefen.android.R
import com.zenbefen.android.model.core.automation.action.PushAutomationAction

/**
 * Adds a push notification action at a position. The push goes to the automation's owner; Save hands the
 * action to the activity as [Listener] once title and message are filled in.
 */
class AddPushAutomationActionFragment :
    AddNotificationActionFragment<PushAutomationAction>(R.string.automation_push_title) {

    interface Listener {
        fun onPushActionEdited(action: PushAutomationAction, position: Int)
    }

    companion object {
        fun newInstance(position: Int, placeholders: Boolean): AddPushAutomationActionFragment =
            AddPushAutomationActionFragment().apply {
                arguments = bundleOf("index" to position, "placeholders" to placeholders)
            }
    }

    override fun createAction(first: String, message: String, receivers: LongArray) =
        PushAutomationAction(first, message, receivers)

    override fun report(action: PushAutomationAction, position: Int) {
        (activity as? Listener)?.onPushActionEdited(action, position)
    }
}
