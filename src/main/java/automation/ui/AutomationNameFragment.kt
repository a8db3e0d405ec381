/*
 * Builds the name step in code: a titled column with the name input, a text listing the
 * automation's actions, and Add action and Create buttons. The input starts from the
 * activity-scoped view model's name, and the actions text follows automationLiveData for as long
 * as the view lives. Both buttons first read the trimmed input. Add action stores a non-empty name
 * before leaving, so the typed name survives the trip to the action picker. Create refuses to go
 * on without a name.
 */
package automation.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import cc.zenbefen.automation.viewmodel.AutomationViewModel
import com.zenbefen.android.R
import editor.AutomationListener

/**
 * The step of a new automation that takes its name: the name, the actions added so far, Add action
 * (the parent's [Listener] when it has one, else the activity's action picker) and Create, which
 * sends the named automation to the server.
 */
class AutomationNameFragment : Fragment() {

    interface Listener {
        fun onAddAction()
    }

    private val viewModel: AutomationViewModel by activityViewModels()
    private var name: EditText? = null
    private var actions: TextView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val column = StepViews.column(context, R.string.automation_name_title)
        val input = EditText(context).apply {
            id = R.id.input
            setHint(R.string.automation_name_hint)
            // Read once when the view is made; later name changes in the view model do not refresh
            // the input.
            setText(viewModel.automationLiveData.value?.name ?: "")
        }
        name = input
        column.addView(input)
        // Starts with no text and sits below the input; the observer fills it with one action name
        // per line.
        actions = StepViews.message(column, null)
        column.addView(Button(context).apply {
            setText(R.string.automation_add_action)
            setOnClickListener { addAction() }
        })
        column.addView(Button(context).apply {
            id = R.id.button
            setText(R.string.automation_create)
            setOnClickListener { create() }
        })
        return column
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.automationLiveData.observe(viewLifecycleOwner) { automation ->
            val context = requireContext()
            // A null automation, rule or action list leaves the text empty. With two actions the
            // text has two lines, one type name each.
            actions?.text = automation?.rule?.actions?.joinToString("\n") { StepViews.actionName(context, it) }
        }
    }

    private fun addAction() {
        val text = name?.text?.toString()?.trim().orEmpty()
        if (text.isNotEmpty()) viewModel.setName(text)
        val parent = parentFragment
        // A parent fragment that implements Listener takes precedence, and only without one is the
        // activity asked.
        if (parent is Listener) {
            parent.onAddAction()
        } else {
            // The current action count is passed on, for example 2 when two actions exist. With no
            // automation or rule the count is 0.
            val count = viewModel.automationLiveData.value?.rule?.actions?.size ?: 0
            (activity as? AutomationListener)?.onAddActionRequested(count)
        }
    }

    private fun create() {
        val text = name?.text?.toString()?.trim().orEmpty()
        if (text.isEmpty()) {
            // The hint text doubles as the error message, and nothing is sent.
            name?.error = getString(R.string.automation_name_hint)
            return
        }
        viewModel.setName(text)
        // The name is stored first, so createAutomation works on the named automation.
        viewModel.createAutomation(requireContext())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        name = null
        actions = null
    }
}
