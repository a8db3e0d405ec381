package push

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
import com.zenbefen.android.model.core.automation.action.PushAutomationAction

/**
 * Adds a push notification action at a position. The push goes to the automation's owner; Save hands the
 * action to the activity as [Listener] once title and message are filled in.
 */
class AddPushAutomationActionFragment : Fragment() {

    interface Listener {
        fun onPushActionEdited(action: PushAutomationAction, position: Int)
    }

    companion object {
        fun newInstance(position: Int, placeholders: Boolean): AddPushAutomationActionFragment =
            AddPushAutomationActionFragment().apply {
                arguments = bundleOf("index" to position, "placeholders" to placeholders)
            }
    }

    private val viewModel: AutomationViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val title = EditText(context).apply { setHint(R.string.automation_push_title) }
        val message = EditText(context).apply { setHint(R.string.automation_message) }
        val save = Button(context).apply {
            setText(R.string.automation_save)
            setOnClickListener {
                val ownerId = viewModel.automationLiveData.value?.ownerId
                val receivers = if (ownerId != null) longArrayOf(ownerId) else LongArray(0)
                val action = PushAutomationAction(title.text.toString(), message.text.toString(), receivers)
                if (action.isValid) {
                    (activity as? Listener)?.onPushActionEdited(action, arguments?.getInt("index", -1) ?: -1)
                } else {
                    title.error = getString(R.string.automation_fill_in)
                }
            }
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(title)
            addView(message)
            addView(save)
        }
    }
}
