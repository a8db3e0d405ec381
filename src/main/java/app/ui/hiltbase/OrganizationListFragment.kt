package app.ui.hiltbase

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.list.ZenbefenListAdapter
import app.listitem.ListItem
import app.organization.state.AvailableOrganizationHierarchyState
import app.organization.state.ErrorOrganizationHierarchyState
import app.organization.state.OrganizationHierarchyState
import app.ui.layout.handleServerAction
import cc.zenbefen.organization.viewmodel.OrganizationHierarchyViewModel
import com.zenbefen.android.R
import com.zenbefen.android.model.core.organization.OrganizationHierarchy
import com.zenbefen.android.model.protocol.action.user.SetOrganizationAction

/**
 * The organizations the user may switch to: the hierarchy from the server, each child indented
 * under its parent, the current one marked. A tap on another organization asks the server to
 * switch to it; the organization screen returns its id once the server answers.
 */
class OrganizationListFragment : Fragment() {

    private val viewModel: OrganizationHierarchyViewModel by activityViewModels()

    private var adapter: ZenbefenListAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val adapter = ZenbefenListAdapter()
        this.adapter = adapter
        return RecyclerView(inflater.context).apply {
            id = R.id.org_switch_list
            layoutManager = LinearLayoutManager(inflater.context)
            this.adapter = adapter
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter?.setOnListItemClickListenerFallback { id -> onOrganizationClick(id) }
        viewModel.getState().observe(viewLifecycleOwner) { showState(it) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        adapter?.setOnListItemClickListenerFallback(null)
        adapter = null
    }

    private fun onOrganizationClick(orgId: Int) {
        val state = viewModel.getState().value as? AvailableOrganizationHierarchyState ?: return
        if (orgId < 0 || orgId == state.selected) return
        viewModel.getSelectedOrgId().value = orgId
        handleServerAction(SetOrganizationAction(orgId))
    }

    private fun showState(state: OrganizationHierarchyState) {
        val rows = ArrayList<ListItem>()
        when (state) {
            is AvailableOrganizationHierarchyState -> addRows(rows, state.hierarchy, 0, state.selected)
            is ErrorOrganizationHierarchyState ->
                rows += ListItem.PromptListItem(title = state.errorMessage, titleResId = if (state.errorMessage == null) R.string.org_switch_error else -1)
            else -> rows += ListItem.PromptListItem(titleResId = R.string.org_switch_loading)
        }
        adapter?.setItems(rows)
    }

    private fun addRows(rows: ArrayList<ListItem>, node: OrganizationHierarchy, depth: Int, selected: Int) {
        rows += ListItem.BlockListItem(
            id = node.id,
            title = "\u2003".repeat(depth) + (node.name ?: ""),
            subtitleResId = if (node.id == selected) R.string.org_switch_current else -1,
        )
        node.children?.forEach { addRows(rows, it, depth + 1, selected) }
    }
}
