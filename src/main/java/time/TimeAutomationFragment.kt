package time

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.automation2.DeviceStatusState
import app.binding3.FragmentContainerBinding
import app.injection.CreateTimeTriggerFragment
import app.resources.Ids
import automation.ui.ChartValueConverter
import cc.zenbefen.automation.viewmodel.AutomationViewModel
import com.zenbefen.android.model.core.automation.trigger.TimeTrigger

/**
 * A new time rule: the trigger's time and days first ([CreateTimeTriggerFragment], ReadyDeviceStatus
 * and BusyDeviceStatus), then its name and actions ([ChartValueConverter], ErrorDeviceStatus),
 * from where the automation is created. Back in the name step goes back to the trigger.
 */
class TimeAutomationFragment : Fragment(), CreateTimeTriggerFragment.OnTimeTriggerCreateListener {

    private val viewModel: AutomationViewModel by activityViewModels()
    private var binding: FragmentContainerBinding? = null

    private val backCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            viewModel.setState(DeviceStatusState.BusyDeviceStatus)
        }
    }

    override fun onTimeTriggerCreated(trigger: TimeTrigger) {
        viewModel.updateTrigger(trigger)
        viewModel.setState(DeviceStatusState.ErrorDeviceStatus)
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
            val current = childFragmentManager.findFragmentById(Ids.container)
            when (state) {
                DeviceStatusState.ReadyDeviceStatus, DeviceStatusState.BusyDeviceStatus -> {
                    backCallback.isEnabled = false
                    // Ready turns into Busy when the trigger editor resumes: the editor stays.
                    if (current !is CreateTimeTriggerFragment) {
                        childFragmentManager.beginTransaction().replace(Ids.container, CreateTimeTriggerFragment()).commit()
                    }
                }
                DeviceStatusState.ErrorDeviceStatus, DeviceStatusState.OfflineDeviceStatus -> {
                    backCallback.isEnabled = true
                    if (current !is ChartValueConverter) {
                        childFragmentManager.beginTransaction().replace(Ids.container, ChartValueConverter()).commit()
                    }
                }
                else -> backCallback.isEnabled = false
            }
        }
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, backCallback)
    }
}
