/*
 * Shows the data streams of the edited action's device as radio rows in a plain RecyclerView. The
 * action, its position and its lookup info are passed in the arguments. onViewCreated asks the
 * activity-scoped view model for that device's streams and redraws the rows on each list state. On
 * a pick it writes the new stream id into the action, hands the action back and folds the side
 * panel.
 */
package forward

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.automation2.AvailableForwardActionListState
import app.list.ZenbefenListAdapter
import app.listitem.ListItem
import app.ui.layout.collapseSidePanel
import app.util.getBundleParcelable
import cc.zenbefen.automation.viewmodel.ForwardActionListViewModel
import com.zenbefen.android.model.core.automation.LookupInfoDTO
import com.zenbefen.android.model.core.automation.action.ForwardAutomationAction

/**
 * Edits a forward-data-stream action: lists the data streams of its device with the current one
 * checked; picking another one changes the action and reports it with the lookup info
 * ([Listener.onForwardActionDeleted]).
 */
class ForwardActionEditor : Fragment() {

    interface Listener {
        fun onForwardActionDeleted(action: ForwardAutomationAction, position: Int, lookupInfo: LookupInfoDTO?)
    }

    companion object {
        fun newInstance(action: ForwardAutomationAction, position: Int, lookupInfo: LookupInfoDTO?): ForwardActionEditor =
            ForwardActionEditor().apply {
                arguments = bundleOf("action" to action, "position" to position, "lookupInfo" to lookupInfo)
            }
    }

    private val dataStreams: ForwardActionListViewModel by activityViewModels()
    /**
     * Held by the fragment rather than by the view, so a recreated view attaches the same adapter.
     */
    private val adapter = ZenbefenListAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return RecyclerView(inflater.context).apply {
            layoutManager = LinearLayoutManager(inflater.context)
            adapter = this@ForwardActionEditor.adapter
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without an action argument the list stays empty and no click handler is set.
        val action = arguments?.getBundleParcelable("action", ForwardAutomationAction::class.java) ?: return
        dataStreams.selectDevice(action.deviceId)
        dataStreams.getState().observe(viewLifecycleOwner) { state ->
            if (state is AvailableForwardActionListState) {
                adapter.setItems(state.dataStreams.map { ListItem.RadioListItem(it.id, title = it.label) })
                // Marked only after setItems, so the current stream's row is already in the list.
                adapter.setItemChecked(action.dataStreamId, true)
            }
        }
        adapter.setOnListItemClickListenerFallback { id ->
            val dataStream = dataStreams.findDataStream(id) ?: return@setOnListItemClickListenerFallback
            action.dataStreamId = dataStream.id
            // The lookup info is read from the arguments again on each pick, or starts empty when
            // absent, and gains the picked stream under its id. The position falls back to -1 when
            // it is missing.
            val lookupInfo = arguments?.getBundleParcelable("lookupInfo", LookupInfoDTO::class.java) ?: LookupInfoDTO()
            lookupInfo.dataStreamsInfo.put(dataStream.id, dataStream)
            (activity as? Listener)?.onForwardActionDeleted(action, arguments?.getInt("position", -1) ?: -1, lookupInfo)
            collapseSidePanel()
        }
    }
}
