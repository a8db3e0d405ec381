package ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.list.ZenbefenListAdapter
import app.listitem.ListItem
import cc.zenbefen.ui.groups.viewmodel.GroupCreateViewModel
import com.zenbefen.android.R
import ui.binding.ListScreenBinding

/**
 * The devices step of the group creation flow: one switch row per device of the organization;
 * the toolbar's Create action hands the chosen device ids to the activity, which sends the group.
 */
class BaseFragment : Fragment() {

    private var binding: ListScreenBinding? = null

    private val adapter = ZenbefenListAdapter()

    private val viewModel: GroupCreateViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = inflateListScreen(inflater, container, R.string.group_select_devices, adapter)
        this.binding = binding
        binding.toolbar.setNavigationOnClickListener { parentFragmentManager.popBackStack() }
        binding.toolbar.menu.add(0, R.id.action_done, 0, R.string.group_create_action)
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        binding.toolbar.setOnMenuItemClickListener { item ->
            if (item.itemId == R.id.action_done) createGroup() else false
        }
        adapter.setOnCheckedChangedListenerFallback { deviceId, checked -> selectDevice(deviceId, checked) }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.devices.observe(viewLifecycleOwner) { devices ->
            val selected = viewModel.groupDeviceIds.value ?: IntArray(0)
            adapter.setItems(devices.map { device ->
                ListItem.TitleSwitchListItem(
                    id = device.deviceId,
                    title = device.deviceName,
                    checked = device.deviceId in selected
                )
            })
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding?.toolbar?.setOnMenuItemClickListener(null)
        adapter.setOnCheckedChangedListenerFallback(null)
        binding = null
    }

    private fun selectDevice(deviceId: Int, checked: Boolean) {
        val selected = viewModel.groupDeviceIds.value ?: IntArray(0)
        viewModel.groupDeviceIds.value = when {
            checked && deviceId !in selected -> selected + deviceId
            !checked -> selected.filter { it != deviceId }.toIntArray()
            else -> selected
        }
    }

    /** A group needs at least one device. */
    private fun createGroup(): Boolean {
        val selected = viewModel.groupDeviceIds.value ?: IntArray(0)
        if (selected.isEmpty()) return false
        (activity as? IndexAndValueSetter)?.setIndices(selected)
        return true
    }
}
