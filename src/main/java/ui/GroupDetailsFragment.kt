package ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding4.ListToolbarBinding
import app.group.result.GroupEditContract
import app.list.ZenbefenListAdapter
import app.listitem.ListItem
import cc.zenbefen.core.activity.SidePanelActivity
import cc.zenbefen.ui.groups.activity.GroupEditActivity
import cc.zenbefen.ui.groups.viewmodel.GroupListViewModel
import cc.zenbefen.ui.groups.viewmodel.GroupViewModel
import com.zenbefen.android.R
import com.zenbefen.android.model.core.widget.weltera.Group

/**
 * The side panel of a tapped group: its name in the toolbar, its template with an edit action
 * (opens [GroupEditActivity]), and its devices, each marked online or offline. The group and the
 * devices come from the activity's group view models, so the panel follows the server's updates.
 */
class GroupDetailsFragment : Fragment() {

    private var binding: ListToolbarBinding? = null

    private val adapter = ZenbefenListAdapter()

    private val groupListViewModel: GroupListViewModel by activityViewModels()

    private val groupViewModel: GroupViewModel by activityViewModels()

    /** The editor's end (an edit saved or not) reloads the groups, so the panel shows the saved name. */
    private val editLauncher = registerForActivityResult(GroupEditContract()) { groupListViewModel.refreshGroups() }

    private val groupId: Int
        get() = arguments?.getInt("group_id") ?: 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = ListToolbarBinding.inflate(inflater, container, false)
        this.binding = binding
        binding.toolbar.setNavigationClose()
        binding.toolbar.setNavigationOnClickListener { close() }
        binding.recyclerView.layoutManager = LinearLayoutManager(inflater.context)
        binding.recyclerView.adapter = adapter
        adapter.setOnListItemClickListenerFallback { id -> if (id == EDIT_ID) openEditor() }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        groupListViewModel.groups.observe(viewLifecycleOwner) { showGroup() }
        groupListViewModel.templates.observe(viewLifecycleOwner) { showGroup() }
        groupListViewModel.selectedGroup.observe(viewLifecycleOwner) { showGroup() }
        groupViewModel.devices.observe(viewLifecycleOwner) { showGroup() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        adapter.setOnListItemClickListenerFallback(null)
        binding?.toolbar?.setNavigationOnClickListener(null)
        binding = null
    }

    private fun findGroup(): Group? = groupListViewModel.findGroup(groupId)

    private fun showGroup() {
        val binding = binding ?: return
        val group = findGroup() ?: return
        binding.toolbar.title = group.name
        val template = groupListViewModel.templates.value?.find { it.id == group.templateId }
        val devices = groupViewModel.devices.value ?: emptyArray()
        val offline = group.offlineDeviceIds ?: IntArray(0)
        val items = ArrayList<ListItem>()
        items.add(ListItem.HeaderListItem(id = EDIT_ID, title = template?.name, actionTextResId = R.string.group_details_edit))
        for (deviceId in group.deviceIds ?: IntArray(0)) {
            items.add(
                ListItem.TitleSubtitleListItem(
                    id = deviceId,
                    title = devices.find { it.deviceId == deviceId }?.deviceName,
                    subtitleResId = if (deviceId in offline) R.string.group_details_offline else R.string.group_details_online,
                )
            )
        }
        adapter.setItems(items)
    }

    private fun openEditor() {
        val group = findGroup() ?: return
        editLauncher.launch(group)
    }

    private fun close() {
        val activity = activity
        if (activity is SidePanelActivity) {
            activity.closeSidePanel()
        } else {
            parentFragmentManager.popBackStack()
        }
    }

    companion object {

        private const val EDIT_ID = -2

        /** The panel of the group with this id; the "group_id" key is the one GroupFragment reads. */
        @JvmStatic
        fun newInstance(groupId: Int) = GroupDetailsFragment().apply {
            arguments = bundleOf("group_id" to groupId)
        }
    }
}
