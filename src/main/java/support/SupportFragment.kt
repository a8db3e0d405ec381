package support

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
import app.organization.state.AvailableUserListState
import app.organization.state.ErrorUserListState
import app.organization.state.UserListState
import cc.zenbefen.organization.viewmodel.OrganizationUserListViewModel
import com.zenbefen.android.R

/**
 * The organization's members tab: each member's name (or email) with the role's name, as the
 * server lists them for the current organization.
 */
class SupportFragment : Fragment() {

    private val viewModel: OrganizationUserListViewModel by activityViewModels()

    private var adapter: ZenbefenListAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val adapter = ZenbefenListAdapter()
        this.adapter = adapter
        return RecyclerView(inflater.context).apply {
            id = R.id.org_member_list
            layoutManager = LinearLayoutManager(inflater.context)
            this.adapter = adapter
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.getState().observe(viewLifecycleOwner) { showState(it) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        adapter = null
    }

    private fun showState(state: UserListState) {
        val rows = ArrayList<ListItem>()
        when (state) {
            is AvailableUserListState -> state.list.forEachIndexed { index, user ->
                rows += ListItem.BlockListItem(
                    id = index,
                    title = user.nameOrEmail,
                    subtitle = user.roleName ?: user.email,
                )
            }
            is ErrorUserListState ->
                rows += ListItem.PromptListItem(title = state.errorMessage, titleResId = if (state.errorMessage == null) R.string.org_members_error else -1)
            else -> rows += ListItem.PromptListItem(titleResId = R.string.org_members_loading)
        }
        adapter?.setItems(rows)
    }
}
