package ui

import android.os.Bundle
import android.view.LayoutInflater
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
 * The first step of the group creation flow when several group templates exist: one row per
 * template; the chosen one goes to the view model and the activity moves on to the name.
 */
class SelectTemplateFragment : Fragment() {

    private var binding: ListScreenBinding? = null

    private val adapter = ZenbefenListAdapter()

    private val viewModel: GroupCreateViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = inflateListScreen(inflater, container, R.string.group_select_template, adapter)
        this.binding = binding
        binding.toolbar.setNavigationOnClickListener { (activity as? IndexAndValueSetter)?.closeScreen() }
        adapter.setOnListItemClickListenerFallback { id -> selectTemplate(id) }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.templates.observe(viewLifecycleOwner) { templates ->
            adapter.setItems(templates.map { template ->
                ListItem.TitleSubtitleListItem(id = template.id.toInt(), title = template.name)
            })
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        adapter.setOnListItemClickListenerFallback(null)
        binding = null
    }

    private fun selectTemplate(id: Int) {
        val template = viewModel.templates.value?.find { it.id.toInt() == id } ?: return
        viewModel.templateId.value = template.id
        (activity as? IndexAndValueSetter)?.setTimestamp(template.id)
    }
}
