/*
 * Builds the last step of the sun time automation wizard in code: a name field and a create
 * button. The view model is scoped to the activity, so it already holds the automation put
 * together by the earlier steps.
 */
package action

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import cc.zenbefen.automation.viewmodel.AutomationViewModel
import com.zenbefen.android.R

/**
 * Last step of a new sun time automation: names it and creates it through the automation view
 * model (an empty name leaves the default name).
 */
class SunCreateStepFragment : Fragment() {

    private val viewModel: AutomationViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val name = EditText(context).apply {
            setHint(R.string.automation_name_hint)
            // The field is prefilled once, when the view is created; later changes to the live
            // data don't update it.
            setText(viewModel.automationLiveData.value?.name)
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(name)
            addView(Button(context).apply {
                setText(R.string.automation_create)
                setOnClickListener {
                    // The text is trimmed, so a name of only spaces counts as empty and takes the
                    // default-name path.
                    val text = name.text.toString().trim()
                    if (text.isEmpty()) {
                        viewModel.createAutomationWithDefaultName(requireContext())
                    } else {
                        // The name is set before the create call, so the created automation
                        // carries it.
                        viewModel.setName(text)
                        viewModel.createAutomation(requireContext())
                    }
                }
            })
        }
    }
}
