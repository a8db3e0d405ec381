/*
 * Runs a multi-step editor for a sun-time automation trigger by swapping one child fragment in a
 * single container, based on the DeviceSelectionState held in the activity-scoped
 * AutomationViewModel. Child screens report their choices through the listener methods, and each
 * listener method writes a new state. The observer set up in onViewCreated reacts to each state by
 * replacing the child fragment and turning the back-press callback on or off. The back callback
 * moves one step backwards through the states, and a side-panel listener, registered from onStart
 * to onStop, disables back handling in some states while the panel is enabled.
 */
package app.automation.sun

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import cc.zenbefen.automation.viewmodel.AutomationViewModel
import cc.zenbefen.core.activity.BooleanCallback
import cc.zenbefen.core.activity.SidePanelContainer
import com.zenbefen.android.model.core.Device
import com.zenbefen.android.model.core.automation.LookupInfoDTO
import com.zenbefen.android.model.core.automation.trigger.SunTimeTrigger
import app.binding3.FragmentContainerBinding
import app.hilt.fragments.DeviceLookupFragment
import app.hilt.fragments.TriggerListFragment
import m2.Ids
import app.automation2.DeviceSelectionState

/**
 * Implements each child screen's Listener so those screens report results here, and this host
 * turns each result into a view model state.
 */
class AutomationEditorFragment :
    Fragment(),
    DeviceLookupFragment.Listener,
    TriggerListFragment.Listener,
    SunTimeStepFragment.Listener,
    SunTriggerSummaryFragment.Listener {
    /**
     * Holds the binding only between onCreateView and onDestroyView, so the fragment keeps no
     * reference to a destroyed view hierarchy.
     */
    private var binding: FragmentContainerBinding? = null
    /**
     * Stores the forcedDevice flag from the last device selection and passes it into each
     * EditTriggerState, where true keeps back handling off.
     */
    private var hasDeviceSelected = false
    private val viewModel: AutomationViewModel by activityViewModels()
    /**
     * Lazy, so the observer, the side-panel listener and the dispatcher registration all use the
     * same callback instance.
     */
    private val backCallback by lazy { BackPressCallback(this) }
    private val sidePanelListener by lazy { SidePanelListener(this) }

    override fun onLookupSelected(index: Int, lookupInfo: LookupInfoDTO) {
        viewModel.updateDataStreamsInfo(index, lookupInfo)
        // For example, after onDeviceSelected(device, true), picking a lookup sets
        // EditTriggerState(true), so SunTimeStepFragment is shown with back disabled.
        viewModel.setState(DeviceSelectionState.EditTriggerState(hasDeviceSelected))
    }

    override fun onDeviceSelected(device: Device, forcedDevice: Boolean) {
        hasDeviceSelected = forcedDevice
        viewModel.setDevice(device)
        viewModel.setState(DeviceSelectionState.ConfirmDeviceState)
    }

    override fun onSunTimeTriggerChosen(trigger: SunTimeTrigger?) {
        // A trigger lacking either coordinate leads to ResetDeviceState, which shows the location
        // step; a trigger with both coordinates leads to IdleDeviceState, which shows the summary.
        if (trigger == null || (trigger.latitude == null || trigger.longitude == null)) {
            viewModel.setState(DeviceSelectionState.ResetDeviceState)
        } else {
            viewModel.setState(DeviceSelectionState.IdleDeviceState)
        }
    }

    override fun onOtherActionClicked() {
        viewModel.createAutomationWithDefaultName(requireContext())
    }

    /* Lifecycle */

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentContainerBinding.inflate(inflater, container, false)
        this.binding = binding

        return binding.rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        this.binding = null
    }

    override fun onStart() {
        super.onStart()
        // If the activity is not a SidePanelContainer, no listener is added, and back handling
        // then depends only on the state.
        if (activity is SidePanelContainer) {
            (activity as SidePanelContainer).addListener(sidePanelListener)
        }
    }

    override fun onStop() {
        super.onStop()
        if (activity is SidePanelContainer) {
            (activity as SidePanelContainer).removeListener(sidePanelListener)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // LiveData delivers the current state again when a new view is created, so the matching
        // child fragment is shown again after the view is recreated.
        viewModel.stateLiveData.observe(viewLifecycleOwner) { state ->

            when (state) {
                is DeviceSelectionState.SelectDeviceState -> {
                    backCallback.isEnabled = false

                    childFragmentManager.beginTransaction().apply {
                        val forcedDevice = state.forcedSelectionOfOnlyDevice
                        replace(Ids.container, DeviceLookupFragment.newInstance(forcedDevice))
                        commit()
                    }
                }
                is DeviceSelectionState.ConfirmDeviceState -> {
                    backCallback.isEnabled = false

                    childFragmentManager.beginTransaction().apply {
                        replace(Ids.container, TriggerListFragment())
                        commit()
                    }
                }
                is DeviceSelectionState.EditTriggerState -> {
                    // With forcedDevice true, back presses pass to other handlers; with false,
                    // back returns to SelectDeviceState(false).
                    backCallback.isEnabled = !state.forcedDevice

                    childFragmentManager.beginTransaction().apply {
                        replace(Ids.container, SunTimeStepFragment())
                        commit()
                    }
                }
                is DeviceSelectionState.ResetDeviceState -> {
                    backCallback.isEnabled = true

                    childFragmentManager.beginTransaction().apply {
                        replace(Ids.container, SunLocationStepFragment())
                        commit()
                    }
                }

                is DeviceSelectionState.IdleDeviceState -> {
                    backCallback.isEnabled = true

                    childFragmentManager.beginTransaction().apply {
                        replace(Ids.container, SunTriggerSummaryFragment())
                        commit()
                    }
                }
                else -> {
                    // Covers states not listed above; back presses then go to other handlers.
                    backCallback.isEnabled = false
                }
            }
        }

        // Registered against viewLifecycleOwner, so the callback is removed when the view is
        // destroyed; it starts disabled until the observer enables it.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, backCallback)
    }

    private class BackPressCallback(private val fragment: AutomationEditorFragment) :
        OnBackPressedCallback(false) {

        /**
         * Moves to the previous step. IdleDeviceState and ResetDeviceState both go to
         * EditTriggerState with the stored hasDeviceSelected flag, and EditTriggerState goes to
         * SelectDeviceState(false). Any other state, including a null value, does nothing.
         */
        override fun handleOnBackPressed() {
            val state = fragment.viewModel.stateLiveData.value

            when (state) {
                is DeviceSelectionState.IdleDeviceState -> {
                    fragment.viewModel.setState(
                        DeviceSelectionState.EditTriggerState(
                            fragment.hasDeviceSelected
                        )
                    )
                }
                is DeviceSelectionState.ResetDeviceState -> {
                    fragment.viewModel.setState(
                        DeviceSelectionState.EditTriggerState(
                            fragment.hasDeviceSelected
                        )
                    )
                }
                is DeviceSelectionState.EditTriggerState -> {
                    fragment.viewModel.setState(DeviceSelectionState.SelectDeviceState(false))
                }
                else -> {
                }
            }
        }
    }

    private class SidePanelListener(private val fragment: AutomationEditorFragment) :
        BooleanCallback {

        override fun onEnabledChanged(enabled: Boolean) {
            val state = fragment.viewModel.stateLiveData.value

            when (state) {
                is DeviceSelectionState.EditTriggerState -> {
                    // Same as !(enabled || forcedDevice): an enabled panel gives false,
                    // forcedDevice true gives false, and back is enabled only when both are false.
                    fragment.backCallback.isEnabled = if (enabled || state.forcedDevice) false else true
                }
                is DeviceSelectionState.IdleDeviceState -> {
                    // In all other states, the flag stays as the observer last set it.
                    fragment.backCallback.isEnabled = !enabled
                }
                else -> {
                }
            }
        }
    }
}
