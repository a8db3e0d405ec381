/*
 * Shows grouped tiles in a recycler with a tab row for group filtering. Listeners and the event
 * handler are attached to the views in onCreateView and detached in onDestroyView. onViewCreated
 * observes the activity-scoped TileListViewModel and pushes templates, sort order, filtered tiles
 * and the selected tile into the recycler. Choosing a tab writes the group id back to the view
 * model, and scrolling saves the first visible position and offset to the app cache.
 */
package app.tiles

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.layout.getZenbefenApp
import app.ui.layout.handleServerAction
import cc.zenbefen.theme.material.enableSwipeRefreshAtTop
import cc.zenbefen.tiles.viewmodel.TileListViewModel
import com.zenbefen.android.model.core.widget.weltera.SortType
import com.zenbefen.android.model.core.widget.weltera.Tile
import com.zenbefen.android.model.protocol.ServerAction
import com.google.android.material.tabs.TabLayout
import databinding.FragmentTileListBinding
import res.TileResources
import app.viewmodel.ActivityViewModel
import app.widget.adapter.WidgetEventHandler

/**
 * Fragment displays list of templates with tiles
 */
class TileListFragment : HiltDialogFragment() {

    private val tileListViewModel by activityViewModels<TileListViewModel>()
    private val widgetViewModel by activityViewModels<ActivityViewModel>()

    private var _binding: FragmentTileListBinding? = null
    /**
     * Throws unless called between onCreateView and onDestroyView; observers use
     * viewLifecycleOwner so they stop before _binding is cleared.
     */
    private val binding: FragmentTileListBinding
        get() = _binding!!

    /**
     * Lazy so the same instance that is added in onCreateView is the one removed in onDestroyView,
     * since removal matches by reference.
     */
    private val scrollListener by lazy { TileScrollListener() }
    private val tabSelectedListener by lazy { TabSelectedListener() }
    private val actionListener by lazy { TileActionListener() }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {

        val binding = FragmentTileListBinding.inflate(inflater, container, false)
        _binding = binding

        binding.tabLayout.addOnTabSelectedListener(tabSelectedListener)

        // The spinner started by a pull is turned off only when filteredTiles next emits.
        binding.refreshLayout.setOnRefreshListener { tileListViewModel.requestTiles() }

        binding.tileRecyclerView.run {
            this.enableSwipeRefreshAtTop(binding.refreshLayout)

            addOnScrollListener(scrollListener)
            actionSenderProxy = actionListener
        }

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding?.apply {
            tabLayout.removeOnTabSelectedListener(tabSelectedListener)
            refreshLayout.setOnRefreshListener(null)
            tileRecyclerView.removeOnScrollListener(scrollListener)
            tileRecyclerView.actionSenderProxy = null
        }
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ViewCompat.requestApplyInsets(view)

        tileListViewModel.templates.observe(viewLifecycleOwner) { templates ->
            binding.tileRecyclerView.setTemplates(templates ?: arrayOf())
        }

        tileListViewModel.sortType.observe(viewLifecycleOwner) { type ->
            binding.tileRecyclerView.sortTiles(type)
        }

        tileListViewModel.filteredTiles.observe(viewLifecycleOwner) { tiles ->
            binding.refreshLayout.isRefreshing = false
            // Takes the current templates and sort order, falling back to an empty array and
            // DEVICE_NAME_DESC when either has no value yet.
            binding.tileRecyclerView.setTemplatesAndTiles(
                tileListViewModel.templates.value ?: arrayOf(),
                tiles,
                tileListViewModel.sortType.value ?: SortType.DEVICE_NAME_DESC,
            )
        }

        // A null selection leaves the list untouched.
        tileListViewModel.selectedTile.observe(viewLifecycleOwner) { tile ->
            tile?.let { binding.tileRecyclerView.updateTile(it) }
        }

        tileListViewModel.sortEnabledLive.observe(viewLifecycleOwner) { enabled ->
            if (enabled) {
                // -1 is the same value the all-groups tab tag parses to, so no group tab is
                // preselected when nothing is chosen.
                val currentGroupId = tileListViewModel.selectedGroupId.value ?: -1
                val allGroups = tileListViewModel.groups.value
                // With no groups loaded yet, the tabs and their visibility are left as they were.
                if (allGroups != null) {
                    binding.tabLayout.run {
                        removeAllTabs()
                        // Tags are strings; TabSelectedListener parses them back to the group id.
                        val allTab = newTab().setText(TileResources.allGroupsTab).setTag("-1")
                        addTab(allTab)

                        for (group in allGroups) {
                            val tab = newTab().setText(group.name).setTag(group.id.toString())
                            addTab(tab)
                            if (currentGroupId == group.id) {
                                tab.select()
                            }
                        }
                        // The count excludes the all-groups tab, so 4 groups give 5 fixed tabs and
                        // 5 groups switch to scrolling.
                        tabMode = if (allGroups.size < 5) TabLayout.MODE_FIXED
                        else TabLayout.MODE_SCROLLABLE

                        isVisible = true
                    }
                }
            } else {
                binding.tabLayout.isVisible = false
            }
        }
    }

    private inner class TileActionListener : WidgetEventHandler {
        /**
         * Index events are ignored here.
         */
        override fun onIndexEvent(index: Int) {
        }

        override fun onStringEvent(event: String) {
            getZenbefenApp().sessionTracker.trackEvent(event)
        }

        override fun onServerAction(action: ServerAction) {
            this@TileListFragment.handleServerAction(action)
        }

        override fun onValueEvent(index: Int, value: Any) {
            // Only Tile values are posted; any other value type is dropped.
            if (value is Tile) {
                widgetViewModel.postAction(value)
            }
        }

        override fun sendPair(event: String, value: String?) {
            // A null or empty value is tracked as a bare event without a bundle.
            if (value.isNullOrEmpty()) {
                getZenbefenApp().sessionTracker.trackEvent(event)
            } else {
                getZenbefenApp().sessionTracker.trackEventWithBundle(event, bundleOf("value" to value))
            }
        }
    }

    private inner class TileScrollListener : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            val layoutManager = recyclerView.layoutManager as GridLayoutManager?
            val holder = recyclerView.getChildAt(0)

            // Falls back to 0 when the recycler has no layout manager.
            val firstVisibleItemPosition = layoutManager?.findFirstVisibleItemPosition() ?: 0
            // Offset of the first attached child from the content top, e.g. top 10 with paddingTop
            // 24 gives -14, meaning 14 pixels are scrolled out of view.
            val firstVisibleItemOffset = holder?.run { this.top - recyclerView.paddingTop } ?: 0
            getZenbefenApp().cache.welteRaCache.apply {
                tilesScrollPosition = firstVisibleItemPosition
                tilesScrollOffset = firstVisibleItemOffset
            }
        }
    }

    private inner class TabSelectedListener : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab) {
            // Only String tags are handled; every tag set in this class is a numeric string, so
            // the all-groups tab yields -1.
            when (val i = tab.tag) {
                is String -> {
                    tileListViewModel.selectedGroupId.setValue(i.toInt())
                }
            }
        }

        /**
         * Unselect and reselect need no action.
         */
        override fun onTabUnselected(tab: TabLayout.Tab) {
        }

        override fun onTabReselected(tab: TabLayout.Tab) {
        }
    }
}
