/*
 * Shows a template's widget pages as radio rows and reports the picked page to the hosting
 * activity. Ids travel in the fragment arguments, with -1 for none. The rows are rebuilt from each
 * Available state of the shared list view model.
 */
package app.fragment.injected

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.graph.cache.WidgetPageListState
import app.list.ZenbefenListAdapter
import app.listitem.ListItem
import cc.zenbefen.constructor.viewmodel.WidgetPageListConstructorViewModel
import com.zenbefen.android.model.additional.PageCountLimit

/**
 * Lists the widget pages of a template to pick one (the current page is left out, the selected one
 * is checked); the pick goes to the activity as [PageSelectListener.onPageSelected].
 */
internal class PageCountFragment : Fragment() {

    interface PageSelectListener {
        fun onPageSelected(id: Int)
    }

    companion object {
        fun newInstance(templateId: Long, currentPageId: Int?, selectedPageId: Int?): PageCountFragment =
            PageCountFragment().apply {
                // Null ids are stored as -1, the same default onViewCreated uses for a missing
                // key.
                arguments = bundleOf(
                    "templateId" to templateId,
                    "pageIdCur" to (currentPageId ?: -1),
                    "pageIdSel" to (selectedPageId ?: -1)
                )
            }
    }

    /** The plan's page limits (PageCountLimits sets them). */
    lateinit var pageCountLimit: PageCountLimit

    private val viewModel: WidgetPageListConstructorViewModel by activityViewModels()
    /**
     * Created with the fragment rather than the view, so a rebuilt RecyclerView reuses the same
     * adapter.
     */
    private val adapter = ZenbefenListAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return RecyclerView(inflater.context).apply {
            layoutManager = LinearLayoutManager(inflater.context)
            adapter = this@PageCountFragment.adapter
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = requireArguments()
        val currentPageId = args.getInt("pageIdCur", -1)
        val selectedPageId = args.getInt("pageIdSel", -1)
        viewModel.getState().observe(viewLifecycleOwner) { state ->
            if (state is WidgetPageListState.Available) {
                // Example: pages 1, 2 and 3 with current 2 and selected 3 give rows 1 and 3, with
                // 3 checked. States other than Available leave the rows as they were.
                val pages = state.pageList.filter { it.id != currentPageId }
                adapter.setItems(pages.map { ListItem.RadioListItem(it.id, title = it.name) })
                adapter.setItemChecked(selectedPageId, true)
            }
        }
        // An activity that doesn't implement PageSelectListener gets no callback, so the pick is
        // dropped.
        adapter.setOnListItemClickListenerFallback { id -> (activity as? PageSelectListener)?.onPageSelected(id) }
        // the rows are radios: checking one picks its page
        adapter.setOnCheckedChangedListenerFallback { id, checked -> if (checked) (activity as? PageSelectListener)?.onPageSelected(id) }
        // A missing templateId reads as 0. It is set last, after the observer and listeners are
        // attached.
        viewModel.setTemplateId(args.getLong("templateId", 0L))
    }
}
