/*
 * Lists tile templates from the activity-scoped JalneTraCreateViewModel and hands the tapped one
 * to selectTemplate. onCreateView starts fetchTiles and installs an adapter whose click handler
 * looks the template up by id. onViewCreated observes templatesLiveData and turns each named
 * template into a text list item carrying the same integer id. Listeners and the binding are
 * released in onDestroyView.
 */
package app.jalnetra

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.list.ZenbefenListAdapter
import app.listitem.ListItem
import app.ui.binding.ListScreenBinding
import cc.zenbefen.shell.viewmodel.JalneTraCreateViewModel
import cc.zenbefen.theme.material.applyAppBarInsets
import cc.zenbefen.theme.material.enableSwipeRefreshAtTop
import cc.zenbefen.theme.material.setupBackNavigation
import com.zenbefen.android.model.core.widget.weltera.TileTemplate

class TileTemplatePickerFragment : Fragment() {

    private var binding: ListScreenBinding? = null
    private val viewModel: JalneTraCreateViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val binding = ListScreenBinding.inflate(inflater, container, false).also {
            this.binding = it
        }

        binding.root.applyAppBarInsets(binding.appBar, binding.recyclerView)

        binding.toolbar.setupBackNavigation(this)

        // A fetch starts every time the view is created, including when returning from the back
        // stack.
        viewModel.fetchTiles()

        val recyclerView = binding.recyclerView
        recyclerView.enableSwipeRefreshAtTop(binding.refreshLayout)

        val adapter = ZenbefenListAdapter()
        // The clicked id is matched against template.id.toInt(), the same conversion used to build
        // item ids, so a template with id 7 maps back from item 7.
        adapter.setOnListItemClickListenerFallback { id ->
            val tile = viewModel.templatesLiveData.value?.firstOrNull { it.id.toInt() == id }
            if (tile != null) {
                viewModel.selectTemplate(tile)
            }
        }
        recyclerView.adapter = adapter

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding?.apply {
            toolbar.setNavigationOnClickListener(null)
            refreshLayout.setOnRefreshListener(null)
            (recyclerView.adapter as ZenbefenListAdapter?)?.clearListeners()
        }
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Asks for insets again so the app bar padding applied in onCreateView takes effect on a
        // reattached view.
        ViewCompat.requestApplyInsets(view)

        viewModel.templatesLiveData.observe(viewLifecycleOwner) { tiles: Array<TileTemplate>? ->
            (binding?.recyclerView?.adapter as? ZenbefenListAdapter)?.submitItems(
                tiles.orEmpty()
                    .filter { template -> !template.name.isNullOrEmpty() }
                    .map { template ->
                        ListItem.TextListItem(
                            id = template.id.toInt(),
                            title = template.name ?: template.templateId ?: "Unknown",
                        )
                    }
                    .toTypedArray()
            )
        }
    }
}
