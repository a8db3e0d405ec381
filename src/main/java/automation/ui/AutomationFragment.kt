/*
 * Runs a step-by-step automation editor in one container, swapping the child fragment whenever the
 * activity-scoped AutomationViewModel changes its DeviceListState. The step listener methods move
 * the flow forward by setting the next state. The stateLiveData observer maps each state to one
 * child fragment and turns back handling on or off. The back callback walks the states in reverse:
 * Ready, Refreshing, Empty, Loading, Idle. A side-panel listener, attached only between onStart
 * and onStop, can pause back handling while the name step is shown.
 */
package automation.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.automation2.DeviceListState
import app.binding3.FragmentContainerBinding
import cc.zenbefen.automation.viewmodel.AutomationViewModel
import cc.zenbefen.core.activity.BooleanCallback
import cc.zenbefen.core.activity.SidePanelContainer
import com.zenbefen.android.model.core.Device
import com.zenbefen.android.model.core.automation.DataStreamForAutomationDTO
import ready.ReadyFragment
import resources.Ids

class AutomationFragment : Fragment(), DeviceStepFragment.Listener, DataStreamStepFragment.Listener,
    ConditionStepFragment.Listener, AutomationNameFragment.Listener {
    private var binding: FragmentContainerBinding? = null
    /**
     * Scoped to the activity, so the current state outlives this fragment's view and is shared
     * through the activity's store.
     */
    private val viewModel by activityViewModels<AutomationViewModel>()
    /**
     * Created once per fragment instance and registered again for each new view in onViewCreated.
     * It starts disabled until the observer enables it.
     */
    private val backCallback: OnBackPressedCallback by lazy { BackPressCallback(this) }
    private val sidePanelCallback: BooleanCallback by lazy { SidePanelCallback(this) }

    private class BackPressCallback(private val fragment: AutomationFragment) :
        OnBackPressedCallback(false) {
        /**
         * Steps back one state per press; for example, Ready (ReadyFragment) goes to Refreshing
         * (AutomationNameFragment). A null value, Idle or any other state does nothing.
         */
        override fun handleOnBackPressed() {
            fragment.viewModel.stateLiveData.value?.let {
                when (it) {
                    is DeviceListState.DeviceListReadyState -> fragment.viewModel.setState(
                        DeviceListState.DeviceListRefreshingState
                    )
                    is DeviceListState.DeviceListRefreshingState -> fragment.viewModel.setState(
                        DeviceListState.DeviceListEmptyState
                    )
                    is DeviceListState.DeviceListEmptyState -> fragment.viewModel.setState(
                        DeviceListState.DeviceListLoadingState
                    )
                    is DeviceListState.DeviceListLoadingState -> fragment.viewModel.setState(
                        DeviceListState.DeviceListIdleState
                    )
                    else -> {}
                }
            }
        }
    }

    private class SidePanelCallback(private val fragment: AutomationFragment) : BooleanCallback {

        override fun onEnabledChanged(enabled: Boolean) {
            // Acts only while the name step is shown. An opened panel (enabled true) turns this
            // fragment's back handling off so the press goes elsewhere, and closing the panel
            // turns it back on. Any later state change overwrites this through the observer.
            if (fragment.viewModel.stateLiveData.value is DeviceListState.DeviceListRefreshingState) {
                fragment.backCallback.isEnabled = !enabled
            }
        }
    }

    override fun onClearSelection() {
        viewModel.setState(DeviceListState.DeviceListRefreshingState)
    }

    override fun onDataStreamSelected(dataStream: DataStreamForAutomationDTO) {
        // The data stream is stored before the state changes, so it is already set when observers
        // react to the Empty state.
        viewModel.setDataStream(dataStream)

        viewModel.setState(DeviceListState.DeviceListEmptyState)
    }

    override fun onAddAction() {
        viewModel.setState(DeviceListState.DeviceListReadyState)
    }

    override fun onDeviceSelected(device: Device) {
        // Both device updates run before the Loading state is set, so they are already in place
        // when the data-stream step is shown.
        viewModel.updateTriggerDevice(device)
        viewModel.selectDevice(device)

        viewModel.setState(DeviceListState.DeviceListLoadingState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, parent: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val b = FragmentContainerBinding.inflate(inflater, parent, false)
        // Held only until onDestroyView, so no view references remain after the view is torn down.
        binding = b
        return b.rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onStart() {
        super.onStart()
        // An activity that does not implement SidePanelContainer gets no listener. onStop makes
        // the same check, so every add is matched by a remove.
        val activity = (activity as? SidePanelContainer) ?: return
        activity.addListener(sidePanelCallback)
    }

    override fun onStop() {
        super.onStop()
        val activity = (activity as? SidePanelContainer) ?: return
        activity.removeListener(sidePanelCallback)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // LiveData sends the current state to this observer once the new view starts, so a
        // recreated view rebuilds the matching step. Each emission replaces the container's child,
        // even when the same state is set again.
        viewModel.stateLiveData.observe(viewLifecycleOwner) { state ->
            if (state is DeviceListState.DeviceListIdleState) {
                backCallback.isEnabled = false
                childFragmentManager.beginTransaction()
                    .replace(Ids.container, DeviceStepFragment())
                    .commit()
            } else if (state is DeviceListState.DeviceListLoadingState) {
                backCallback.isEnabled = true
                childFragmentManager.beginTransaction()
                    .replace(Ids.container, DataStreamStepFragment())
                    .commit()
            } else if (state is DeviceListState.DeviceListEmptyState) {
                backCallback.isEnabled = true
                childFragmentManager.beginTransaction()
                    .replace(Ids.container, ConditionStepFragment())
                    .commit()
            } else if (state is DeviceListState.DeviceListRefreshingState) {
                backCallback.isEnabled = true
                childFragmentManager.beginTransaction()
                    .replace(Ids.container, AutomationNameFragment())
                    .commit()
            } else if (state is DeviceListState.DeviceListReadyState) {
                backCallback.isEnabled = true
                childFragmentManager.beginTransaction()
                    .replace(Ids.container, ReadyFragment())
                    .commit()
            } else {
                // An unrecognised state leaves the current child in place and stops intercepting
                // back.
                backCallback.isEnabled = false
            }
        }

        // Bound to viewLifecycleOwner, so the callback is removed when the view is destroyed and
        // added again for the next view.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, backCallback)
    }
}
