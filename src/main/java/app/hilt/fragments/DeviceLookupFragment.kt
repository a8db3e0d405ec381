/*
 * Lists the devices that match the product id held by the activity-scoped AutomationViewModel and
 * reports the chosen one to the parent fragment. The list state comes from a
 * ConditionDeviceListViewModel that is scoped to this fragment but built by the activity's default
 * factory. Each state becomes rows: matching devices as choices, or a message when there are no
 * devices or an error. Without arguments, forced mode is on.
 */
package app.hilt.fragments

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import app.automation2.AvailableDeviceListState
import app.automation2.ErrorDeviceListState
import app.automation2.NoneAction
import automation.ui.StepListFragment
import automation.ui.StepViews
import cc.zenbefen.automation.viewmodel.AutomationViewModel
import cc.zenbefen.automation.viewmodel.ConditionDeviceListViewModel
import com.zenbefen.android.R
import com.zenbefen.android.model.core.Device

/**
 * The device a template's automation is made for: the devices of the template's product (all
 * devices when the template names none). A tap hands the device to the parent [Listener]; with
 * forcedSelectionOfOnlyDevice and a single device, that device is taken at once (forced).
 */
class DeviceLookupFragment : StepListFragment(R.string.automation_select_device) {

    interface Listener {
        fun onDeviceSelected(device: Device, forcedDevice: Boolean)
    }

    interface OnDeviceSelectedListener : Listener

    private val viewModel: AutomationViewModel by activityViewModels()
    private val devices: ConditionDeviceListViewModel by viewModels(factoryProducer = { requireActivity().defaultViewModelProviderFactory })

    /**
     * This defaults to true when no arguments were set, so a bare DeviceLookupFragment()
     * auto-selects a lone device.
     */
    private val forced: Boolean
        get() = arguments?.getBoolean(KEY_FORCED) ?: true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        devices.getState().showRows { column, state ->
            when (state) {
                is AvailableDeviceListState -> {
                    val productId = viewModel.productIdLive.value ?: 0
                    // A product id of 0 or less keeps every device, and a null id counts as 0. For
                    // example, product 7 with devices of products 7 and 9 keeps only the first.
                    val matching = state.devices.filter { productId <= 0 || it.productId == productId }
                    // Exactly one match in forced mode is reported at once with forcedDevice true,
                    // and no rows are drawn for that state.
                    if (forced && matching.size == 1) {
                        select(matching[0], true)
                        return@showRows
                    }
                    // With no matches the message is shown, and the loop below adds nothing.
                    if (matching.isEmpty()) {
                        StepViews.message(column, getString(R.string.automation_no_devices))
                    }
                    matching.forEach { device -> StepViews.choice(column, device.name) { select(device, false) } }
                }
                is NoneAction -> StepViews.message(column, getString(R.string.automation_no_devices))
                is ErrorDeviceListState -> StepViews.message(column, state.errorMessage)
                else -> {}
            }
        }
    }

    /**
     * This does nothing when there is no parent fragment or it doesn't implement Listener, so the
     * tap then has no effect.
     */
    private fun select(device: Device, forcedDevice: Boolean) {
        (parentFragment as? Listener)?.onDeviceSelected(device, forcedDevice)
    }

    companion object {
        private const val KEY_FORCED = "forced"

        @JvmStatic
        fun newInstance(forcedSelectionOfOnlyDevice: Boolean) = DeviceLookupFragment().apply {
            arguments = bundleOf(KEY_FORCED to forcedSelectionOfOnlyDevice)
        }
    }
}
