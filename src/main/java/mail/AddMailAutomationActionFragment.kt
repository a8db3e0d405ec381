package mail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import cc.zenbefen.automation.viewmodel.AutomationViewModel
import com.zenbefen.android.R
import com.zenbefen.android.model.core.automation.action.MailAutomationAction

/**
 * Adds an e-mail action at a position. The mail goes to the automation's owner; Save hands the
 * action to the activity as [Listener] once subject and message are filled in.
 */
class AddMailAutomationActionFragment : Fragment() {

    interface Listener {
        fun onMailActionEdited(action: MailAutomationAction, position: Int)
    }

    companion object {
        fun newInstance(position: Int, placeholders: Boolean): AddMailAutomationActionFragment =
            AddMailAutomationActionFragment().apply {
                arguments = bundleOf("index" to position, "placeholders" to placeholders)
            }
    }

    private val viewModel: AutomationViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val subject = EditText(context).apply { setHint(R.string.automation_mail_subject) }
        val message = EditText(context).apply { setHint(R.string.automation_message) }
        val save = Button(context).apply {
            setText(R.string.automation_save)
            setOnClickListener {
                val ownerId = viewModel.automationLiveData.value?.ownerId
                val receivers = if (ownerId != null) longArrayOf(ownerId) else LongArray(0)
                val action = MailAutomationAction(subject.text.toString(), message.text.toString(), receivers)
                if (action.isValid) {
                    (activity as? Listener)?.onMailActionEdited(action, arguments?.getInt("index", -1) ?: -1)
                } else {
                    subject.error = getString(R.string.automation_fill_in)
                }
            }
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(subject)
            addView(message)
            addView(save)
        }
    }
}
