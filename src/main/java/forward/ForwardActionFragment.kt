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
import app.automation2.AvailableDeviceListState
import app.automation2.AvailableForwardActionListState
import app.list.ZenbefenListAdapter
import app.listitem.ListItem
import cc.zenbefen.automation.viewmodel.ActionDeviceListViewModel
import cc.zenbefen.automation.viewmodel.ForwardActionListViewModel
import com.zenbefen.android.model.core.Device
import com.zenbefen.android.model.core.automation.LookupInfoDTO
import com.zenbefen.android.model.core.automation.action.ForwardAutomationAction

/**
 * Adds a forward-data-stream action at a position: pick a device, then the data stream the
 * trigger value is forwarded to; the action and the device's lookup info go to the activity
 * ([Listener]).
 */
class ForwardActionFragment : Fragment() {

    interface Listener {
        fun onForwardActionEdited(action: ForwardAutomationAction, lookupInfo: LookupInfoDTO, position: Int)
    }

    companion object {
        fun newInstance(position: Int): ForwardActionFragment =
            ForwardActionFragment().apply { arguments = bundleOf("position" to position) }
    }

    private val devices: ActionDeviceListViewModel by activityViewModels()
    private val dataStreams: ForwardActionListViewModel by activityViewModels()
    private val adapter = ZenbefenListAdapter()
    private var device: Device? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return RecyclerView(inflater.context).apply {
            layoutManager = LinearLayoutManager(inflater.context)
            adapter = this@ForwardActionFragment.adapter
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        devices.state.observe(viewLifecycleOwner) { state ->
            if (device == null && state is AvailableDeviceListState) {
                adapter.setItems(state.devices.map { ListItem.TextListItem(it.id, title = it.name) })
            }
        }
        dataStreams.getState().observe(viewLifecycleOwner) { state ->
            if (device != null && state is AvailableForwardActionListState) {
                adapter.setItems(state.dataStreams.map { ListItem.TextListItem(it.id, title = it.label) })
            }
        }
        adapter.setOnListItemClickListenerFallback { id ->
            val device = device
            if (device == null) {
                val state = devices.state.value as? AvailableDeviceListState ?: return@setOnListItemClickListenerFallback
                this.device = state.devices.firstOrNull { it.id == id }?.also { dataStreams.selectDevice(it.id) }
            } else {
                val dataStream = dataStreams.findDataStream(id) ?: return@setOnListItemClickListenerFallback
                val lookupInfo = LookupInfoDTO(device.name, device.iconName)
                lookupInfo.dataStreamsInfo.put(dataStream.id, dataStream)
                (activity as? Listener)?.onForwardActionEdited(
                    ForwardAutomationAction(device.id, dataStream.id),
                    lookupInfo,
                    arguments?.getInt("position", -1) ?: -1
                )
            }
        }
    }
}
