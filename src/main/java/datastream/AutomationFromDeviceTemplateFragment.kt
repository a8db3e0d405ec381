/*
 * Hosts the steps of building a rule from a device template in a single container and switches the
 * step shown as the AutomationViewModel's state changes. The device and data stream pickers report
 * back through the two listener callbacks. These store the choice in the view model and move the
 * state on, and the state observer then replaces the child fragment. The Create button is shown
 * only during the rule editing step.
 */
package datastream

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.automation2.DeviceSelectState
import app.hilt.fragments.DeviceLookupFragment
import app.hilt.fragments.TriggerListFragment
import cc.zenbefen.automation.viewmodel.AutomationViewModel
import com.zenbefen.android.R
import com.zenbefen.android.model.core.Device
import com.zenbefen.android.model.core.automation.LookupInfoDTO

/**
 * A data stream rule from a template: the device (SelectDeviceState), the template's data streams
 * on it (EmptySelectState), then the condition (EditRuleState, [DataStreamRuleFragment]); Create
 * sends the automation under the template's name.
 */
class AutomationFromDeviceTemplateFragment : Fragment(), DeviceLookupFragment.Listener, TriggerListFragment.Listener {

    private val viewModel: AutomationViewModel by activityViewModels()
    /**
     * Remembers whether the device picker forced the only device, so that EditRuleState can carry
     * it later. It is a plain field, so recreating the fragment resets it to false.
     */
    private var forcedDevice = false
    private var create: Button? = null

    override fun onDeviceSelected(device: Device, forcedDevice: Boolean) {
        // Stored before the state change, so the flag is already set when the data stream step
        // leads to EditRuleState.
        this.forcedDevice = forcedDevice
        viewModel.setDevice(device)
        viewModel.setState(DeviceSelectState.EmptySelectState)
    }

    override fun onLookupSelected(index: Int, lookupInfo: LookupInfoDTO) {
        // Set before setState, because the observer builds the rule editor as soon as the state
        // changes.
        viewModel.updateDataStreamsInfo(index, lookupInfo)
        viewModel.setState(DeviceSelectState.EditRuleState(forcedDevice))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val button = Button(context).apply {
            setText(R.string.automation_create)
            visibility = View.GONE
            setOnClickListener { viewModel.createAutomationWithDefaultName(requireContext()) }
        }
        create = button
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            // Height 0 with weight 1 lets the container fill the space above the button.
            addView(FrameLayout(context).apply { id = R.id.container },
                LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
            addView(button)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared with the view, so create?. in the observer does nothing once the button is gone.
        create = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.stateLiveData.observe(viewLifecycleOwner) { state ->
            val fragment: Fragment = when (state) {
                is DeviceSelectState.SelectDeviceState -> DeviceLookupFragment.newInstance(state.forcedSelectionOfOnlyDevice)
                is DeviceSelectState.EmptySelectState -> TriggerListFragment()
                is DeviceSelectState.EditRuleState -> DataStreamRuleFragment()
                else -> return@observe
            }
            // Reached only for the three handled states; any other state leaves both the button
            // and the shown step as they are.
            create?.visibility = if (state is DeviceSelectState.EditRuleState) View.VISIBLE else View.GONE
            // replace drops the previous step, so only one child is shown. A new child instance is
            // made on every handled state change, even a repeated one.
            childFragmentManager.beginTransaction().replace(R.id.container, fragment).commit()
        }
    }
}
