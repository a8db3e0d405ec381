package organization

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
import app.organization.state.ClearOrganizationAction
import app.organization.state.EmptyOrganizationAction
import app.organization.state.OrganizationDTO
import app.organization.state.ShowMetaFieldOrganizationAction
import app.viewmodel.ActivityViewModel
import cc.zenbefen.metafields.appsettings.viewmodel.AppMetaFieldListViewModel
import cc.zenbefen.organization.viewmodel.OrganizationViewModel
import com.zenbefen.android.R
import metafields.AppMetaField

/**
 * The organization's profile tab: its name, its meta fields (description, time zone, address,
 * phone, ...) and, where the user may switch, the switch entry. A tap on a row posts the action
 * that opens its editor to the activity; edited meta fields are applied to the organization,
 * which the organization screen saves when it pauses.
 */
class OrganizationListFragment : Fragment() {

    private val organizationViewModel: OrganizationViewModel by activityViewModels()
    private val metaFieldListViewModel: AppMetaFieldListViewModel by activityViewModels()
    private val actionViewModel: ActivityViewModel by activityViewModels()

    private var adapter: ZenbefenListAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val adapter = ZenbefenListAdapter()
        this.adapter = adapter
        return RecyclerView(inflater.context).apply {
            id = R.id.org_profile_list
            layoutManager = LinearLayoutManager(inflater.context)
            this.adapter = adapter
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter?.setOnListItemClickListenerFallback { id -> onRowClick(id) }

        organizationViewModel.viewState.observe(viewLifecycleOwner) { showRows() }
        metaFieldListViewModel.metaFields.observe(viewLifecycleOwner) { showRows() }
        // An edited field (saved by its editor or the time zone picker) goes into the organization.
        metaFieldListViewModel.selectedMetaField.observe(viewLifecycleOwner) { field ->
            organizationViewModel.applyMetaField(field)
            showRows()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        adapter?.setOnListItemClickListenerFallback(null)
        adapter = null
    }

    private fun onRowClick(id: Int) {
        val state = organizationViewModel.viewState.value ?: return
        when {
            id == ROW_NAME -> if (state.editOn) actionViewModel.postAction(EmptyOrganizationAction)
            id == ROW_SWITCH -> if (state.switchOn) actionViewModel.postAction(ClearOrganizationAction)
            id >= 0 -> if (state.editOn) actionViewModel.postAction(ShowMetaFieldOrganizationAction(id))
        }
    }

    private fun showRows() {
        val state: OrganizationDTO = organizationViewModel.viewState.value ?: return
        val rows = ArrayList<ListItem>()
        rows += ListItem.BlockListItem(
            id = ROW_NAME,
            title = state.organization.name,
            subtitleResId = if (state.isMainOrganization) R.string.org_profile_main else R.string.org_profile_name,
        ).apply { isEnabled = state.editOn }
        metaFieldListViewModel.metaFields.value?.forEach { field ->
            rows += ListItem.BlockListItem(
                id = field.id,
                // An empty value reads "Not set" in the placeholder's mode (13), keeping its caption below.
                title = fieldText(field) ?: getString(R.string.org_profile_not_set),
                titleMode = if (fieldText(field) == null) 13 else 0,
                subtitle = field.name,
                // Fields without a name (the name and time zone rows) carry their caption's string id as position.
                subtitleResId = if (field.name == null) field.position else -1,
            ).apply { isEnabled = state.editOn }
        }
        if (state.switchOn) {
            rows += ListItem.BlockListItem(id = ROW_SWITCH, titleResId = R.string.org_profile_switch)
        }
        adapter?.setItems(rows)
    }

    private fun fieldText(field: AppMetaField): CharSequence? = field.value?.takeIf { it.isNotEmpty() }

    companion object {
        const val ROW_NAME = -10
        const val ROW_SWITCH = -11
    }
}
