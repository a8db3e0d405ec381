/*
 * Lists the devices that can trigger a rule as buttons under a title, redrawn through
 * StepListFragment.showRows on each state of the device list view model. A tap passes the device
 * to a parent fragment implementing Listener. NoneAction shows the no-devices message, an error
 * state shows its own message, and any other state leaves only the title.
 */
package automation.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import app.automation2.AvailableDeviceListState
import app.automation2.ErrorDeviceListState
import app.automation2.NoneAction
import cc.zenbefen.automation.viewmodel.ConditionDeviceListViewModel
import com.zenbefen.android.R
import com.zenbefen.android.model.core.Device

/**
 * First step of a new data stream rule: the devices whose data streams can trigger an automation;
 * a tap hands the device to the parent [Listener].
 */
class DeviceStepFragment : StepListFragment(R.string.automation_select_device) {

    interface Listener {
        fun onDeviceSelected(device: Device)
    }

    /**
     * Scoped to this fragment, so each new device step gets its own list, built with the
     * activity's default factory.
     */
    private val devices: ConditionDeviceListViewModel by viewModels(factoryProducer = { requireActivity().defaultViewModelProviderFactory })

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        devices.getState().showRows { column, state ->
            when (state) {
                is AvailableDeviceListState -> state.devices.forEach { device ->
                    StepViews.choice(column, device.name) { (parentFragment as? Listener)?.onDeviceSelected(device) }
                }
                is NoneAction -> StepViews.message(column, getString(R.string.automation_no_devices))
                is ErrorDeviceListState -> StepViews.message(column, state.errorMessage)
                else -> {}
            }
        }
    }
}
