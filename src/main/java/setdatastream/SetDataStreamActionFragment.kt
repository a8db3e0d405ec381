/*
 * Builds a list screen whose first tap picks a device and whose later check changes toggle that
 * device's data streams. The streams live in an activity-scoped view model. Calls must run in
 * order: a tap chooses the device and calls selectDevice. The observed state then fills the
 * adapter, check changes go back to the view model, and save reads the enabled streams from the
 * latest state.
 */
package setdatastream

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import app.automation2.AvailableDataStreamActionListState
import app.automation2.toDataStreamAction
import app.ui.layout.collapseSidePanel
import automation.fragment.ActionDeviceFragment
import cc.zenbefen.automation.viewmodel.DataStreamActionListViewModel
import com.zenbefen.android.R
import com.zenbefen.android.model.core.automation.LookupInfoDTO
import com.zenbefen.android.model.core.automation.action.SetDataStreamAutomationAction

/**
 * Adds a set-data-stream action at a position: pick a device, then the data streams to set and
 * their values; Save hands the action and the device's lookup info to the activity ([Listener]).
 */
class SetDataStreamActionFragment : ActionDeviceFragment() {

    interface Listener {
        fun onSetDataStreamActionEdited(action: SetDataStreamAutomationAction, lookupInfo: LookupInfoDTO, position: Int)
    }

    companion object {
        fun newInstance(position: Int): SetDataStreamActionFragment =
            SetDataStreamActionFragment().apply { arguments = bundleOf("position" to position) }
    }

    /**
     * The view model is activity-scoped, so its state is shared with other editors in the same
     * activity and outlives this fragment's view.
     */
    private val dataStreams: DataStreamActionListViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        actionListView(inflater.context, listView(inflater.context), R.string.automation_save to ::save)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // States are passed to the adapter only once a device is chosen and only when they are
        // available lists; any other state is ignored here.
        dataStreams.getState().observe(viewLifecycleOwner) { state ->
            if (device != null && state is AvailableDataStreamActionListState) {
                adapter.showActions(requireContext(), state, dataStreams)
            }
        }
        // Only taps made while no device is chosen are handled. An id for which listedDevice
        // returns null leaves device null, so the next tap can still choose one.
        adapter.setOnListItemClickListenerFallback { id ->
            if (device == null) {
                device = listedDevice(id)?.also {
                    dataStreams.selectDevice(it.id)
                    // The list of the device an earlier action picked is kept (selectDevice skips
                    // it): it is loaded again, so this action's editor shows it, none checked.
                    if (dataStreams.getState().value is AvailableDataStreamActionListState) dataStreams.refresh()
                }
            }
        }
        // Each toggle is written to the view model, which is where save reads the isEnabled flags
        // from.
        adapter.setOnCheckedChangedListenerFallback { id, checked -> dataStreams.setDataStreamEnabled(id, checked) }
    }

    private fun save() {
        // Save silently does nothing and keeps the panel open when there is no device, no
        // available list, or no enabled stream.
        val device = device ?: return
        val state = dataStreams.getState().value as? AvailableDataStreamActionListState ?: return
        val enabled = state.actions.filter { it.isEnabled }
        if (enabled.isEmpty()) return
        val action = toDataStreamAction(enabled.toTypedArray(), device.id)
        val lookupInfo = LookupInfoDTO(device.name, device.iconName)
        lookupInfo.addDataStreams(state, enabled)
        (activity as? Listener)?.onSetDataStreamActionEdited(action, lookupInfo, arguments?.getInt("position", -1) ?: -1)
        collapseSidePanel()
    }
}
