package setdatastream

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.automation2.AvailableDataStreamActionListState
import app.automation2.AvailableDeviceListState
import app.automation2.toDataStreamAction
import app.automation2.toSettingItem
import app.list.ZenbefenListAdapter
import app.listitem.ListItem
import cc.zenbefen.automation.viewmodel.ActionDeviceListViewModel
import cc.zenbefen.automation.viewmodel.DataStreamActionListViewModel
import com.zenbefen.android.R
import com.zenbefen.android.model.core.Device
import com.zenbefen.android.model.core.automation.LookupInfoDTO
import com.zenbefen.android.model.core.automation.action.SetDataStreamAutomationAction

/**
 * Adds a set-data-stream action at a position: pick a device, then the data streams to set and
 * their values; Save hands the action and the device's lookup info to the activity ([Listener]).
 */
class SetDataStreamActionFragment : Fragment() {

    interface Listener {
        fun onSetDataStreamActionEdited(action: SetDataStreamAutomationAction, lookupInfo: LookupInfoDTO, position: Int)
    }

    companion object {
        fun newInstance(position: Int): SetDataStreamActionFragment =
            SetDataStreamActionFragment().apply { arguments = bundleOf("position" to position) }
    }

    private val devices: ActionDeviceListViewModel by activityViewModels()
    private val dataStreams: DataStreamActionListViewModel by activityViewModels()
    private val adapter = ZenbefenListAdapter()
    private var device: Device? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val list = RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@SetDataStreamActionFragment.adapter
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(list, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
            addView(Button(context).apply {
                setText(R.string.automation_save)
                setOnClickListener { save() }
            })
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
            if (device != null && state is AvailableDataStreamActionListState) {
                val context = requireContext()
                adapter.setItems(state.actions.map { it.toSettingItem(context) })
                for (item in state.actions) {
                    adapter.setDoubleChangedListener(item.level) { id, value -> dataStreams.setDoubleValue(id, value) }
                }
            }
        }
        adapter.setOnListItemClickListenerFallback { id ->
            if (device == null) {
                val state = devices.state.value as? AvailableDeviceListState ?: return@setOnListItemClickListenerFallback
                device = state.devices.firstOrNull { it.id == id }?.also {
                    dataStreams.selectDevice(it.id)
                    // The list of the device an earlier action picked is kept (selectDevice skips
                    // it): it is loaded again, so this action's editor shows it, none checked.
                    if (dataStreams.getState().value is AvailableDataStreamActionListState) dataStreams.refresh()
                }
            }
        }
        adapter.setOnCheckedChangedListenerFallback { id, checked -> dataStreams.setDataStreamEnabled(id, checked) }
    }

    private fun save() {
        val device = device ?: return
        val state = dataStreams.getState().value as? AvailableDataStreamActionListState ?: return
        val enabled = state.actions.filter { it.isEnabled }
        if (enabled.isEmpty()) return
        val action = toDataStreamAction(enabled.toTypedArray(), device.id)
        val lookupInfo = LookupInfoDTO(device.name, device.iconName)
        for (dataStream in state.dataStreams) {
            if (enabled.any { it.level == dataStream.id }) lookupInfo.dataStreamsInfo.put(dataStream.id, dataStream)
        }
        (activity as? Listener)?.onSetDataStreamActionEdited(action, lookupInfo, arguments?.getInt("position", -1) ?: -1)
    }
}
