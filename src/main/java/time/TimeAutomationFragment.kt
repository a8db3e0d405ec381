package time

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import app.automation2.DeviceStatusState
import app.automation2.SyncEvent
import app.injection.CreateTimeTriggerFragment
import automation.fragment.AutomationStepsFragment
import automation.ui.AutomationNameFragment
import com.zenbefen.android.model.core.automation.trigger.TimeTrigger

/**
 * A new time rule: the trigger's time and days first ([CreateTimeTriggerFragment], ReadyDeviceStatus
 * and BusyDeviceStatus), then its name and actions ([AutomationNameFragment], ErrorDeviceStatus),
 * from where the automation is created. Back in the name step goes back to the trigger.
 */
class TimeAutomationFragment : AutomationStepsFragment(), CreateTimeTriggerFragment.OnTimeTriggerCreateListener {

    private val backCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            viewModel.setState(DeviceStatusState.BusyDeviceStatus)
        }
    }

    override fun onTimeTriggerCreated(trigger: TimeTrigger) {
        viewModel.updateTrigger(trigger)
        viewModel.setState(DeviceStatusState.ErrorDeviceStatus)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, backCallback)
    }

    override fun onState(state: SyncEvent) {
        val current = currentStep()
        when (state) {
            DeviceStatusState.ReadyDeviceStatus, DeviceStatusState.BusyDeviceStatus -> {
                backCallback.isEnabled = false
                // Ready turns into Busy when the trigger editor resumes: the editor stays.
                if (current !is CreateTimeTriggerFragment) show(CreateTimeTriggerFragment())
            }
            DeviceStatusState.ErrorDeviceStatus, DeviceStatusState.OfflineDeviceStatus -> {
                backCallback.isEnabled = true
                if (current !is AutomationNameFragment) show(AutomationNameFragment())
            }
            else -> backCallback.isEnabled = false
        }
    }
}
