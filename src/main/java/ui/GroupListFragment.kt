package ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.list.ZenbefenListAdapter
import app.listitem.ListItem
import app.group.result.GroupCreateLauncher
import id.DefaultResIds
import app.viewbinding.AppBarRefreshListBinding
import com.zenbefen.android.R
import cc.zenbefen.ui.groups.viewmodel.GroupListViewModel
import app.viewmodel.ActivityViewModel

/**
 * The shell's groups tab: the organization's device groups, one row each (name, template name),
 * refreshed by a pull; a row's click posts the group, which the shell opens in its group details
 * panel (as the devices tab posts a tile), the toolbar's add action the group creation
 * flow (the list refreshes when a group was created).
 */
class GroupListFragment : ComponentFragmentBaseW() {

    private var binding: AppBarRefreshListBinding? = null

    private val adapter = ZenbefenListAdapter()

    private val viewModel: GroupListViewModel by viewModels()

    private val actionViewModel: ActivityViewModel by activityViewModels()

    private val createLauncher = GroupCreateLauncher { viewModel.refreshGroups() }.also { it.register(this) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = AppBarRefreshListBinding.inflate(inflater, container, false)
        this.binding = binding
        binding.toolbar.setTitle(DefaultResIds.groupListTitle)
        binding.toolbar.menu.add(0, R.id.action_add_group, 0, R.string.group_add)
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        binding.toolbar.setOnMenuItemClickListener { item ->
            if (item.itemId == R.id.action_add_group) createLauncher.launch()
            item.itemId == R.id.action_add_group
        }
        binding.progress.visibility = View.GONE
        binding.recyclerView.layoutManager = LinearLayoutManager(inflater.context)
        binding.recyclerView.adapter = adapter
        adapter.setOnListItemClickListenerFallback { id -> openGroup(id) }
        binding.refreshLayout.setOnRefreshListener { viewModel.refreshGroups() }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.groups.observe(viewLifecycleOwner) { showGroups() }
        viewModel.templates.observe(viewLifecycleOwner) { showGroups() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        adapter.setOnListItemClickListenerFallback(null)
        binding?.refreshLayout?.setOnRefreshListener(null)
        binding?.toolbar?.setOnMenuItemClickListener(null)
        binding = null
    }

    private fun showGroups() {
        binding?.refreshLayout?.isRefreshing = false
        val groups = viewModel.groups.value ?: return
        val templates = viewModel.templates.value ?: emptyArray()
        adapter.setItems(groups.map { group ->
            ListItem.TitleSubtitleListItem(
                id = group.id,
                title = group.name,
                subtitle = templates.find { it.id == group.templateId }?.name,
            )
        })
    }

    private fun openGroup(id: Int) {
        val group = viewModel.findGroup(id) ?: return
        actionViewModel.postAction(group)
    }
}
