package automation.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.automation2.AvailableDeviceListState
import app.list.ZenbefenListAdapter
import app.listitem.ListItem
import cc.zenbefen.automation.viewmodel.ActionDeviceListViewModel
import com.zenbefen.android.model.core.Device

/**
 * The first step of an action editor that works on one device's data streams: until a [device] is
 * picked, [adapter] lists the devices the action can use ([listedDevice] finds the one of a row).
 */
abstract class ActionDeviceFragment : Fragment() {

    private val devices: ActionDeviceListViewModel by activityViewModels()
    protected val adapter = ZenbefenListAdapter()
    protected var device: Device? = null

    protected fun listView(context: Context): RecyclerView = RecyclerView(context).apply {
        layoutManager = LinearLayoutManager(context)
        adapter = this@ActionDeviceFragment.adapter
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        devices.state.observe(viewLifecycleOwner) { state ->
            if (device == null && state is AvailableDeviceListState) {
                adapter.setItems(state.devices.map { ListItem.TextListItem(it.id, title = it.name) })
            }
        }
    }

    /** The listed device of the row [id]; null when there is none. */
    protected fun listedDevice(id: Int): Device? =
        (devices.state.value as? AvailableDeviceListState)?.devices?.firstOrNull { it.id == id }
}
