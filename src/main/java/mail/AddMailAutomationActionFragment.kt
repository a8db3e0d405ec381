package mail

import androidx.core.os.bundleOf
import automation.fragment.AddNotificationActionFragment
import com.zenbefen.android.R
import com.zenbefen.android.model.core.automation.action.MailAutomationAction

/**
 * Adds an e-mail action at a position. The mail goes to the automation's owner; Save hands the
 * action to the activity as [Listener] once subject and message are filled in.
 */
class AddMailAutomationActionFragment :
    AddNotificationActionFragment<MailAutomationAction>(R.string.automation_mail_subject) {

    interface Listener {
        fun onMailActionEdited(action: MailAutomationAction, position: Int)
    }

    companion object {
        fun newInstance(position: Int, placeholders: Boolean): AddMailAutomationActionFragment =
            AddMailAutomationActionFragment().apply {
                arguments = bundleOf("index" to position, "placeholders" to placeholders)
            }
    }

    override fun createAction(first: String, message: String, receivers: LongArray) =
        MailAutomationAction(first, message, receivers)

    override fun report(action: MailAutomationAction, position: Int) {
        (activity as? Listener)?.onMailActionEdited(action, position)
    }
}
