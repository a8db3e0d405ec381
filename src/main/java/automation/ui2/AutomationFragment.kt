/*
 * Hosts the automation flow in one container and swaps it between device lookup, trigger list and
 * rule editor as the shared view-model state changes. Child fragments report back through the
 * three listener methods, which update the view model; the state observer then replaces the child.
 * A back-press callback, enabled in EditRuleState unless the device was forced, returns to device
 * selection when the state is a ReturnsToDeviceSelection. An enabled activity side panel turns
 * that callback off.
 */
package automation.ui2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.activityViewModels
import app.automation2.NavigationState
import app.automation2.SelectionState.EditRuleState
import app.automation2.SelectionState.NoSelectionState
import app.automation2.SelectionState.SelectDeviceState
import app.binding3.FragmentContainerBinding
import app.hilt.fragments.DeviceLookupFragment
import app.hilt.fragments.TriggerListFragment
import app.resources.Ids
import cc.zenbefen.automation.viewmodel.AutomationViewModel
import cc.zenbefen.core.activity.BooleanCallback
import cc.zenbefen.core.activity.SidePanelContainer
import com.zenbefen.android.model.core.Device
import com.zenbefen.android.model.core.automation.LookupInfoDTO

class AutomationFragment :
    BaseFragment(),
    DeviceLookupFragment.OnDeviceSelectedListener,
    TriggerListFragment.OnRuleCreatedListener,
    CreateSceneRuleFragment.OnRuleCreateListener {

    /**
     * Scoped to the activity, so the state outlives this fragment's view and is shared with other
     * fragments using the same scope.
     */
    private val viewModel by activityViewModels<AutomationViewModel>()

    /**
     * The lazy holder keeps one callback instance for the observer, the side-panel listener and
     * the dispatcher; it starts disabled.
     */
    private val backCallbackLazy = lazy {
        object : OnBackPressedCallback(false) {
            override fun handleOnBackPressed() {
                val state = viewModel.stateLiveData.value
                if (state is NavigationState.ReturnsToDeviceSelection) {
                    viewModel.setState(SelectDeviceState())
                }
            }
        }
    }

    private var binding: FragmentContainerBinding? = null
    /**
     * Remembered from onDeviceSelected and passed into EditRuleState when a lookup is chosen.
     */
    private var deviceSelected = false

    private val sidePanelListenerLazy = lazy {
        object : BooleanCallback {
            override fun onEnabledChanged(value: Boolean) {
                val state = viewModel.stateLiveData.value
                if (state is EditRuleState) {
                    // Example: panel value false with forcedDevice false enables back; an open
                    // panel or a forced device disables it.
                    backCallbackLazy.value.isEnabled = !(value || state.forcedDevice)
                }
            }
        }
    }

    override fun onLookupSelected(
        index: Int,
        lookupInfo: LookupInfoDTO,
    ) {
        viewModel.updateDataStreamsInfo(index, lookupInfo)
        // The state change makes the observer show CreateSceneRuleFragment.
        viewModel.setState(EditRuleState(deviceSelected))
    }

    override fun onDeviceSelected(
        device: Device,
        selected: Boolean,
    ) {
        deviceSelected = selected
        viewModel.setDevice(device)
        // NoSelectionState makes the observer show TriggerListFragment.
        viewModel.setState(NoSelectionState)
    }

    override fun onRuleCreated() {
        val context = this.requireContext()
        viewModel.createAutomationWithDefaultName(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        this.binding = FragmentContainerBinding.inflate(inflater, container, false)
        // binding is only non-null between this call and onDestroyView, which is the only window
        // where the !! is valid.
        return binding!!.rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        this.binding = null
    }

    override fun onStart() {
        super.onStart()
        // The listener is added here and removed in onStop, so panel changes are heard only while
        // the fragment is started.
        if (this.activity is SidePanelContainer) {
            (this.activity as SidePanelContainer).addListener(sidePanelListenerLazy.value)
        }
    }

    override fun onStop() {
        super.onStop()
        if (this.activity is SidePanelContainer) {
            (this.activity as SidePanelContainer).removeListener(sidePanelListenerLazy.value)
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        // The observer and the back callback are both tied to viewLifecycleOwner, so both are
        // dropped when the view is destroyed.
        super.onViewCreated(view, savedInstanceState)

        viewModel.stateLiveData.observe(viewLifecycleOwner) {
            when (it) {
                is SelectDeviceState -> {
                    backCallbackLazy.value.isEnabled = false
                    val transaction = childFragmentManager.beginTransaction()
                    // replace discards whichever child was showing, so only one screen is ever in
                    // the container.
                    transaction.replace(Ids.container, DeviceLookupFragment.newInstance(it.forcedSelectionOfOnlyDevice))
                    transaction.commit()
                }

                is NoSelectionState -> {
                    backCallbackLazy.value.isEnabled = false
                    val transaction = childFragmentManager.beginTransaction()
                    transaction.replace(Ids.container, TriggerListFragment())
                    transaction.commit()
                }

                is EditRuleState -> {
                    backCallbackLazy.value.isEnabled = !it.forcedDevice
                    val transaction = childFragmentManager.beginTransaction()
                    transaction.replace(Ids.container, CreateSceneRuleFragment())
                    transaction.commit()
                }
                else -> {
                    // Any other state disables custom back handling, leaving back presses to the
                    // default dispatcher chain.
                    backCallbackLazy.value.isEnabled = false
                }
            }
        }

        (this.activity as? ComponentActivity)?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner,
            backCallbackLazy.value,
        )
    }
}
