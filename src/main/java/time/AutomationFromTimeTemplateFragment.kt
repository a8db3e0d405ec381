package time

import app.automation2.DeviceModeState
import app.automation2.SyncEvent
import app.hilt.fragments.DeviceLookupFragment
import app.hilt.fragments.TriggerListFragment
import app.injection.CreateTimeTriggerFragment
import automation.fragment.AutomationStepsFragment
import com.zenbefen.android.model.core.Device
import com.zenbefen.android.model.core.automation.LookupInfoDTO
import com.zenbefen.android.model.core.automation.trigger.TimeTrigger

/**
 * A time rule from a template: the device (SelectDeviceState), the template's data streams on it
 * (OffDeviceMode), then the time and days (EditTriggerState); saving the trigger creates the
 * automation under the template's name.
 */
class AutomationFromTimeTemplateFragment : AutomationStepsFragment(), DeviceLookupFragment.Listener, TriggerListFragment.Listener,
    CreateTimeTriggerFragment.OnTimeTriggerCreateListener {

    private var forcedDevice = false

    override fun onDeviceSelected(device: Device, forcedDevice: Boolean) {
        this.forcedDevice = forcedDevice
        viewModel.setDevice(device)
        viewModel.setState(DeviceModeState.OffDeviceMode)
    }

    override fun onLookupSelected(index: Int, lookupInfo: LookupInfoDTO) {
        viewModel.updateDataStreamsInfo(index, lookupInfo)
        viewModel.setState(DeviceModeState.EditTriggerState(forcedDevice))
    }

    override fun onTimeTriggerCreated(trigger: TimeTrigger) {
        viewModel.updateTrigger(trigger)
        viewModel.createAutomationWithDefaultName(requireContext())
    }

    override fun onState(state: SyncEvent) {
        show(
            when (state) {
                is DeviceModeState.SelectDeviceState -> DeviceLookupFragment.newInstance(state.forcedSelectionOfOnlyDevice)
                is DeviceModeState.OffDeviceMode -> TriggerListFragment()
                is DeviceModeState.EditTriggerState -> CreateTimeTriggerFragment()
                else -> return
            }
        )
    }
}
