/*
 * Lets the user pick and set a device's data stream values for one automation action, then hands
 * the result back to the hosting activity. onViewCreated reads the action from the arguments,
 * selects its device in the activity-scoped DataStreamActionListViewModel and fills the list from
 * that model's state; row changes go back into the model. save keeps the enabled rows' values,
 * remove empties them, and both then report to the activity's Listener and collapse the side
 * panel.
 */
package setdatastream

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.automation2.AvailableDataStreamActionListState
import app.automation2.applyValue
import app.automation2.toDataStreamAction
import app.list.ZenbefenListAdapter
import app.ui.layout.collapseSidePanel
import app.util.getBundleParcelable
import cc.zenbefen.automation.viewmodel.DataStreamActionListViewModel
import com.zenbefen.android.R
import com.zenbefen.android.model.core.automation.LookupInfoDTO
import com.zenbefen.android.model.core.automation.action.DataStreamIdValue
import com.zenbefen.android.model.core.automation.action.SetDataStreamAutomationAction

/**
 * Edits a set-data-stream action: the device's data streams are listed with the action's values
 * checked in. Save writes the checked values into the action and reports it with the device's
 * lookup info ([Listener.onSetDataStreamActionDeleted]); Remove clears its values
 * ([Listener.onSetDataStreamActionRemoved]).
 */
class SetDataStreamActionEditor : Fragment() {

    interface Listener {
        fun onSetDataStreamActionRemoved(action: SetDataStreamAutomationAction, position: Int)
        fun onSetDataStreamActionDeleted(action: SetDataStreamAutomationAction, position: Int, dto: LookupInfoDTO?)
    }

    companion object {
        fun newInstance(action: SetDataStreamAutomationAction, position: Int, lookupInfo: LookupInfoDTO?): SetDataStreamActionEditor =
            SetDataStreamActionEditor().apply {
                // position and lookupInfo travel in the arguments; a missing position is read back
                // as -1.
                arguments = bundleOf("action" to action, "position" to position, "lookupInfo" to lookupInfo)
            }
    }

    /**
     * Scoped to the activity, so its state outlives this fragment's view.
     */
    private val dataStreams: DataStreamActionListViewModel by activityViewModels()
    private val adapter = ZenbefenListAdapter()
    private var action: SetDataStreamAutomationAction? = null
    /**
     * Kept as a field rather than a local so the flag lasts across state updates while the
     * fragment lives.
     */
    private var valuesApplied = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        actionListView(inflater.context, adapter, R.string.automation_save to ::save, R.string.automation_remove to ::remove)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without an action argument the list stays empty, and save and remove do nothing because
        // they return while action is null.
        val action = arguments?.getBundleParcelable("action", SetDataStreamAutomationAction::class.java) ?: return
        this.action = action
        dataStreams.selectDevice(action.deviceId)
        dataStreams.getState().observe(viewLifecycleOwner) { state ->
            if (state is AvailableDataStreamActionListState) {
                if (!valuesApplied) {
                    // The stored values are loaded into the fresh items once.
                    valuesApplied = true
                    for (item in state.actions) {
                        // Matches each row to its data stream by comparing the row's level with
                        // the stream id; a null dto is passed when none matches.
                        val dto = state.dataStreams.firstOrNull { it.id == item.level }
                        item.applyValue(action.getDataStreamValues(item.level), dto)
                    }
                }
                adapter.showActions(requireContext(), state, dataStreams)
            }
        }
        // Checkbox changes are sent to the view model by row id.
        adapter.setOnCheckedChangedListenerFallback { id, checked -> dataStreams.setDataStreamEnabled(id, checked) }
    }

    private fun position(): Int = arguments?.getInt("position", -1) ?: -1

    private fun save() {
        val action = action ?: return
        // Save does nothing until the model holds an AvailableDataStreamActionListState.
        val state = dataStreams.getState().value as? AvailableDataStreamActionListState ?: return
        val enabled = state.actions.filter { it.isEnabled }
        action.dataStreamValues = toDataStreamAction(enabled.toTypedArray(), action.deviceId).dataStreamValues
        // Starts from the passed-in lookup info, or a new empty one when none was given, so the
        // listener always gets a non-null value.
        val lookupInfo = arguments?.getBundleParcelable("lookupInfo", LookupInfoDTO::class.java) ?: LookupInfoDTO()
        lookupInfo.addDataStreams(state, enabled)
        (activity as? Listener)?.onSetDataStreamActionDeleted(action, position(), lookupInfo)
        collapseSidePanel()
    }

    private fun remove() {
        val action = action ?: return
        // Removal leaves the action itself in place with no values; the activity is told through
        // onSetDataStreamActionRemoved.
        action.dataStreamValues = arrayOf<DataStreamIdValue<*>>()
        (activity as? Listener)?.onSetDataStreamActionRemoved(action, position())
        collapseSidePanel()
    }
}
