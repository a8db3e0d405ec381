/*
 * Builds the last step's view in code: a column with a text listing the rule's actions and two
 * buttons. Add action reports the current number of actions to the activity. Create asks the
 * shared AutomationViewModel to create the automation. The action text follows the view model's
 * automation live data while the view exists.
 */
package ready

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import automation.ui.StepViews
import cc.zenbefen.automation.viewmodel.AutomationViewModel
import com.zenbefen.android.R
import editor.AutomationListener

/**
 * Last step of a new data stream rule: the actions, Add action (the activity's action picker) and
 * Create, which sends the automation with its default name when it has none.
 */
class ReadyFragment : Fragment() {

    private val viewModel: AutomationViewModel by activityViewModels()
    private var actions: TextView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val column = StepViews.column(context, R.string.automation_actions_title)
        actions = StepViews.message(column, null)
        column.addView(Button(context).apply {
            setText(R.string.automation_add_action)
            setOnClickListener {
                // The activity receives the current action count, so with 2 actions it gets 2;
                // with no automation, rule or action list it gets 0.
                val count = viewModel.automationLiveData.value?.rule?.actions?.size ?: 0
                (activity as? AutomationListener)?.onAddActionRequested(count)
            }
        })
        column.addView(Button(context).apply {
            setText(R.string.automation_create)
            setOnClickListener { viewModel.createAutomationWithDefaultName(requireContext()) }
        })
        return column
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.automationLiveData.observe(viewLifecycleOwner) { automation ->
            val context = requireContext()
            // A null automation, rule or action list sets the text to null, which shows it empty;
            // each action takes one line.
            actions?.text = automation?.rule?.actions?.joinToString("\n") { StepViews.actionName(context, it) }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference lets the destroyed view be collected while the fragment itself
        // lives on.
        actions = null
    }
}
