package automation.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.ui.layout.collapseSidePanel
import cc.zenbefen.automation.viewmodel.AutomationViewModel
import com.zenbefen.android.R
import com.zenbefen.android.model.core.automation.action.BaseNotificationAutomationAction

/**
 * Adds a mail or push action at a position: a first input (hinted by [firstHint]), the message and
 * Save. The action ([createAction]) goes to the automation's owner; Save hands it on through
 * [report] once it is valid, otherwise the first input shows the error.
 */
abstract class AddNotificationActionFragment<A : BaseNotificationAutomationAction>(
    @StringRes private val firstHint: Int,
) : Fragment() {

    private val viewModel: AutomationViewModel by activityViewModels()

    protected abstract fun createAction(first: String, message: String, receivers: LongArray): A

    protected abstract fun report(action: A, position: Int)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val first = EditText(context).apply { setHint(firstHint) }
        val message = EditText(context).apply { setHint(R.string.automation_message) }
        val save = Button(context).apply {
            setText(R.string.automation_save)
            setOnClickListener {
                val ownerId = viewModel.automationLiveData.value?.ownerId
                val receivers = if (ownerId != null) longArrayOf(ownerId) else LongArray(0)
                val action = createAction(first.text.toString(), message.text.toString(), receivers)
                if (action.isValid) {
                    report(action, arguments?.getInt("index", -1) ?: -1)
                    collapseSidePanel()
                } else {
                    first.error = getString(R.string.automation_fill_in)
                }
            }
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(first)
            addView(message)
            addView(save)
        }
    }
}
