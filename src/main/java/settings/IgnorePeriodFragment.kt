/*
 * Builds a label, a numeric field and a Save button in code against an activity-scoped automation
 * view model. The field shows the stored period converted from milliseconds to minutes, and Save
 * converts the entry back before passing it to setIgnorePeriod.
 */
package settings

import android.os.Bundle
import android.text.InputType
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

/**
 * Sets how long an automation ignores new triggers after it ran, entered in whole minutes and
 * kept in the automation in milliseconds.
 */
class IgnorePeriodFragment : Fragment() {

    private val viewModel: AutomationViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val layout = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        val label = TextView(context).apply { setText(R.string.automation_ignore_period_minutes) }
        val minutes = EditText(context).apply {
            inputType = InputType.TYPE_CLASS_NUMBER
            val period = viewModel.automationLiveData.value?.ignorePeriod ?: 0
            // Integer division drops partial minutes, so 90000 ms shows as 1. A missing automation
            // shows 0.
            setText((period / MINUTE_MILLIS).toString())
        }
        val save = Button(context).apply {
            setText(R.string.automation_save)
            setOnClickListener {
                // An empty or unreadable entry leaves the period unchanged.
                val value = minutes.text.toString().toIntOrNull() ?: return@setOnClickListener
                // For example, an entry of 5 is stored as 5 × 60000 = 300000 ms.
                viewModel.setIgnorePeriod(value * MINUTE_MILLIS)
            }
        }
        layout.addView(label)
        layout.addView(minutes)
        layout.addView(save)
        return layout
    }

    private companion object {
        /**
         * There are 60 × 1000 = 60000 milliseconds in a minute.
         */
        const val MINUTE_MILLIS = 60 * 1000
    }
}
