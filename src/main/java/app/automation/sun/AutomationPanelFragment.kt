/*
 * Runs a sun-trigger creation flow inside one container, choosing the child screen from the
 * DeviceActionState held in the activity-scoped AutomationViewModel. Callbacks from the child
 * screens set the next state. The observer in onViewCreated then replaces the child fragment and
 * enables or disables back handling, and the back callback sets the previous state. A listener
 * registered from onStart to onStop switches back handling off in the time-step and summary states
 * while the side panel is enabled.
 */
package app.automation.sun

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import action.SunCreateStepFragment
import cc.zenbefen.automation.viewmodel.AutomationViewModel
import cc.zenbefen.core.activity.BooleanCallback
import cc.zenbefen.core.activity.SidePanelContainer
import com.zenbefen.android.model.core.automation.trigger.SunTimeTrigger
import app.binding3.FragmentContainerBinding
import m2.Ids
import app.automation2.DeviceActionState

/**
 * Implements the child screens' listeners and turns each screen event into a DeviceActionState.
 */
class AutomationPanelFragment :
    Fragment(),
    SunIntroFragment.Listener,
    SunTimeStepFragment.Listener,
    SunTriggerSummaryFragment.Listener {
    private var binding: FragmentContainerBinding? = null
    private val viewModel: AutomationViewModel by activityViewModels()
    /**
     * Lazy, so the observer, the side-panel listener and the back dispatcher share one instance.
     */
    private val backCallback by lazy { BackPressCallback(this) }
    private val sidePanelListener by lazy { SidePanelListener(this) }

    override fun onSunTimeTriggerChosen(trigger: SunTimeTrigger?) {
        // A missing trigger, or a missing latitude or longitude, leads to PauseDeviceAction, the
        // location step; otherwise the flow goes to StartDeviceAction, the summary.
        if (trigger == null || (trigger.latitude == null || trigger.longitude == null)) {
            viewModel.setState(DeviceActionState.PauseDeviceAction)
        } else {
            viewModel.setState(DeviceActionState.StartDeviceAction)
        }
    }

    override fun onManualTriggerClicked() {
        // Moves from the intro screen to SunTimeStepFragment.
        viewModel.setState(DeviceActionState.CloseDeviceAction)
    }

    override fun onOtherActionClicked() {
        // Opens SunCreateStepFragment; pressing back there returns to StartDeviceAction.
        viewModel.setState(DeviceActionState.StopDeviceAction)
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
        // Cleared so no destroyed view is retained.
        this.binding = null
    }

    override fun onStart() {
        super.onStart()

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

        // After the view is recreated, the current state is delivered again, so the right child
        // fragment is restored.
        viewModel.stateLiveData.observe(viewLifecycleOwner) { state ->

            when (state) {
                is DeviceActionState.OpenDeviceAction -> {
                    // OpenDeviceAction is the first step, so back presses are left to other
                    // handlers.
                    backCallback.isEnabled = false

                    childFragmentManager.beginTransaction().apply {
                        replace(Ids.container, SunIntroFragment())
                        commit()
                    }
                }
                is DeviceActionState.CloseDeviceAction -> {
                    backCallback.isEnabled = true

                    childFragmentManager.beginTransaction().apply {
                        replace(Ids.container, SunTimeStepFragment())
                        commit()
                    }
                }
                is DeviceActionState.PauseDeviceAction -> {
                    backCallback.isEnabled = true

                    childFragmentManager.beginTransaction().apply {
                        replace(Ids.container, SunLocationStepFragment())
                        commit()
                    }
                }

                is DeviceActionState.StartDeviceAction -> {
                    backCallback.isEnabled = true

                    childFragmentManager.beginTransaction().apply {
                        replace(Ids.container, SunTriggerSummaryFragment())
                        commit()
                    }
                }

                is DeviceActionState.StopDeviceAction -> {
                    backCallback.isEnabled = true

                    childFragmentManager.beginTransaction().apply {
                        replace(Ids.container, SunCreateStepFragment())
                        commit()
                    }
                }
                else -> {
                    // Any other state turns back handling off.
                    backCallback.isEnabled = false
                }
            }
        }

        // Removed automatically with the view lifecycle; starts disabled until the observer
        // enables it.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, backCallback)
    }

    private class SidePanelListener(private val fragment: AutomationPanelFragment) :
        BooleanCallback {

        override fun onEnabledChanged(enabled: Boolean) {
            // A null value reaches the else branch and changes nothing.
            val state = fragment.viewModel.stateLiveData.value

            when (state) {
                is DeviceActionState.CloseDeviceAction -> fragment.backCallback.isEnabled = !enabled
                is DeviceActionState.StartDeviceAction -> fragment.backCallback.isEnabled = !enabled
                else -> {
                }
            }
        }
    }

    private class BackPressCallback(private val fragment: AutomationPanelFragment) :
        OnBackPressedCallback(false) {

        /**
         * Steps backwards: Stop goes to Start, Start to Close, Pause to Close, and Close to Open.
         * For example, from the create step, two presses give StartDeviceAction and then
         * CloseDeviceAction, showing the summary and then the time step. OpenDeviceAction and all
         * other states do nothing here.
         */
        override fun handleOnBackPressed() {
            val state = fragment.viewModel.stateLiveData.value

            when (state) {
                is DeviceActionState.StopDeviceAction -> {
                    fragment.viewModel.setState(DeviceActionState.StartDeviceAction)
                }
                is DeviceActionState.StartDeviceAction -> {
                    fragment.viewModel.setState(DeviceActionState.CloseDeviceAction)

                }
                is DeviceActionState.PauseDeviceAction -> {
                    fragment.viewModel.setState(DeviceActionState.CloseDeviceAction)

                }
                is DeviceActionState.CloseDeviceAction -> {
                    fragment.viewModel.setState(DeviceActionState.OpenDeviceAction)
                }
                else -> {
                }
            }
        }
    }
}
