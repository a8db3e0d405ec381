/*
 * Runs in two phases, told apart by the base fragment's device property. While device is null, a
 * click picks a device; after that, a click picks one of that device's streams. The view model
 * shared with the activity loads the streams once a device is chosen. The final pick builds a new
 * action and its lookup info.
 */
package forward

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import app.automation2.AvailableForwardActionListState
import automation.fragment.ActionDeviceFragment
import app.listitem.ListItem
import app.ui.layout.collapseSidePanel
import cc.zenbefen.automation.viewmodel.ForwardActionListViewModel
import com.zenbefen.android.model.core.automation.LookupInfoDTO
import com.zenbefen.android.model.core.automation.action.ForwardAutomationAction

/**
 * Adds a forward-data-stream action at a position: pick a device, then the data stream the
 * trigger value is forwarded to; the action and the device's lookup info go to the activity
 * ([Listener]).
 */
class ForwardActionFragment : ActionDeviceFragment() {

    interface Listener {
        fun onForwardActionEdited(action: ForwardAutomationAction, lookupInfo: LookupInfoDTO, position: Int)
    }

    companion object {
        fun newInstance(position: Int): ForwardActionFragment =
            ForwardActionFragment().apply { arguments = bundleOf("position" to position) }
    }

    private val dataStreams: ForwardActionListViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        listView(inflater.context)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dataStreams.getState().observe(viewLifecycleOwner) { state ->
            if (device != null && state is AvailableForwardActionListState) {
                adapter.setItems(state.dataStreams.map { ListItem.TextListItem(it.id, title = it.label) })
            }
        }
        adapter.setOnListItemClickListenerFallback { id ->
            val device = device
            if (device == null) {
                // A row that listedDevice cannot resolve leaves the device unset, so the next
                // click is again a device pick.
                this.device = listedDevice(id)?.also { dataStreams.selectDevice(it.id) }
            } else {
                val dataStream = dataStreams.findDataStream(id) ?: return@setOnListItemClickListenerFallback
                // Carries the device's name and icon, plus the picked stream under its id. The
                // position comes from the arguments and is -1 when absent.
                val lookupInfo = LookupInfoDTO(device.name, device.iconName)
                lookupInfo.dataStreamsInfo.put(dataStream.id, dataStream)
                (activity as? Listener)?.onForwardActionEdited(
                    ForwardAutomationAction(device.id, dataStream.id),
                    lookupInfo,
                    arguments?.getInt("position", -1) ?: -1
                )
                collapseSidePanel()
            }
        }
    }
}
