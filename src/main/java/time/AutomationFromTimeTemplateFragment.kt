package time

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.automation2.DeviceModeState
import app.binding3.FragmentContainerBinding
import app.hilt.fragments.DeviceLookupFragment
import app.hilt.fragments.TriggerListFragment
import app.injection.CreateTimeTriggerFragment
import app.resources.Ids
import cc.zenbefen.automation.viewmodel.AutomationViewModel
import com.zenbefen.android.model.core.Device
import com.zenbefen.android.model.core.automation.LookupInfoDTO
import com.zenbefen.android.model.core.automation.trigger.TimeTrigger

/**
 * A time rule from a template: the device (SelectDeviceState), the template's data streams on it
 * (OffDeviceMode), then the time and days (EditTriggerState); saving the trigger creates the
 * automation under the template's name.
 */
class AutomationFromTimeTemplateFragment : Fragment(), DeviceLookupFragment.Listener, TriggerListFragment.Listener,
    CreateTimeTriggerFragment.OnTimeTriggerCreateListener {

    private val viewModel: AutomationViewModel by activityViewModels()
    private var binding: FragmentContainerBinding? = null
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

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentContainerBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.stateLiveData.observe(viewLifecycleOwner) { state ->
            val fragment: Fragment = when (state) {
                is DeviceModeState.SelectDeviceState -> DeviceLookupFragment.newInstance(state.forcedSelectionOfOnlyDevice)
                is DeviceModeState.OffDeviceMode -> TriggerListFragment()
                is DeviceModeState.EditTriggerState -> CreateTimeTriggerFragment()
                else -> return@observe
            }
            childFragmentManager.beginTransaction().replace(Ids.container, fragment).commit()
        }
    }
}
