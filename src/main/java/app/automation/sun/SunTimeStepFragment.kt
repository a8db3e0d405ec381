package app.automation.sun

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import cc.zenbefen.automation.viewmodel.AutomationViewModel
import com.zenbefen.android.R
import com.zenbefen.android.model.core.automation.trigger.SunTimeTrigger
import sunset.SunsetTriggerListener

/**
 * The sun time step: shows when the trigger fires, opens the activity's sun time picker, and hands
 * the trigger of the automation view model to the hosting screen as
 * [Listener.onSunTimeTriggerChosen].
 */
class SunTimeStepFragment : Fragment() {

    interface Listener {
        fun onSunTimeTriggerChosen(trigger: SunTimeTrigger?)
    }

    private val viewModel: AutomationViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        sunTimeView(
            inflater.context, viewModel,
            R.string.automation_sun_time to { (activity as? SunsetTriggerListener)?.openSunTimePicker() },
            R.string.automation_next to {
                val listener = parentFragment as? Listener ?: activity as? Listener
                listener?.onSunTimeTriggerChosen(viewModel.triggerLive.value as? SunTimeTrigger)
            },
        )
}
