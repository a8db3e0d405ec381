/*
 * Shows a list of business clients from a shared ClientListViewModel and turns its states into UI.
 * Loading shows a spinner, data shows the grid, and error or empty inflates a placeholder layout
 * on first need. Toolbar search filters the adapter, while invite and client taps are posted as
 * actions to an activity-scoped ActivityViewModel. Layout changes are debounced through a
 * main-thread Handler that re-applies the orientation-based span count. Every view reference and
 * listener set in onCreateView is cleared again in onDestroyView.
 */
package app.clients.ui

import app.viewmodel.ActivityViewModel
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.core.view.ViewCompat
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import binding.CoordinatorProgressBinding
import binding.SwipeEmptyBinding
import cc.zenbefen.business.client.viewmodel.ClientListViewModel
import app.toolbar.AppBarListener
import app.toolbar.AppBarProvider
import cc.zenbefen.theme.material.ZenbefenSnackbar
import cc.zenbefen.theme.material.applyAppBarInsets
import cc.zenbefen.theme.material.enableSwipeRefreshAtTop
import clientlist.ClientListAdapter
import clientlist.SpacingItemDecoration
import com.zenbefen.android.R
import app.client.state.AvailableClientListState
import app.client.state.ClientItem
import app.client.state.ClientListState
import app.client.state.EmptyClientListState
import app.client.state.ErrorClientListState
import app.client.state.LoadingClientListState
import com.zenbefen.android.model.additional.InviteClientAction
import com.zenbefen.android.model.core.business.Client
import app.device.fragment.OrientationAwareFragment
import app.ui.layout.GridSpanStrategy
import app.ui.layout.LayoutStrategy
import app.ui.layout.ListLayoutChangeListener
import app.ui.layout.finishActivity
import layout.observeResponse

/**
 * Both view models come from activityViewModels, so they outlive this fragment's view and are
 * shared with the hosting activity; only the bindings, adapter and decoration below are tied to
 * the view and reset to null when it is destroyed.
 */
class ClientListFragment : OrientationAwareFragment() {

    private val clientListViewModel: ClientListViewModel by activityViewModels()
    private val actionViewModel: ActivityViewModel by activityViewModels()

    private var binding: CoordinatorProgressBinding? = null
    private var contentBinding: SwipeEmptyBinding? = null

    private var adapter: ClientListAdapter? = null
    private var itemDecoration: SpacingItemDecoration? = null

    /**
     * Holds the active filter text only while it is longer than two characters; otherwise it is
     * null.
     */
    private var searchQuery: String? = null

    private var headerProvider: AppBarListener? = null

    /**
     * Lazily created on the main looper. It handles only message 200, calling applyOrientation,
     * and reports every other message as unhandled by returning false.
     */
    private val handler: Handler by lazy {
        Handler(Looper.getMainLooper()) { msg ->
            if (msg.what == 200) {
                applyOrientation()
                true
            } else {
                false
            }
        }
    }

    private val clientCallback: ClientListAdapter.ClientActionListener by lazy { ClientActionHandler() }

    private val queryListener: SearchView.OnQueryTextListener by lazy { ClientQueryListener() }

    /**
     * Dereferences binding with !!, so it must not be called before onCreateView assigns binding
     * or after onDestroyView clears it.
     */
    override fun createOrientationHelper(): LayoutStrategy {
        return object : GridSpanStrategy(binding!!.recyclerView, DEFAULT_NUMBER_OF_COLUMNS) {

            /**
             * Keeps decoration, adapter and layout manager in step. For example, a span count of 3
             * gives the decoration 3 columns and centers adapter items because 3 differs from the
             * default of 1, while a count of 1 turns centering off.
             */
            override fun setSpanCount(spanCount: Int) {
                itemDecoration?.setSpanCount(spanCount)
                adapter?.setCentered(spanCount != DEFAULT_NUMBER_OF_COLUMNS)
                super.setSpanCount(spanCount)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return CoordinatorProgressBinding.inflate(inflater, container, false).also { binding ->
            this.binding = binding

            binding.root.applyAppBarInsets(binding.appBar, binding.recyclerView) { _, _ -> }

            // An activity that provides an app bar listener takes over toolbar attachment and
            // expand or collapse styling; without one, the toolbar falls back to back-arrow
            // navigation.
            if (activity is AppBarProvider) {
                headerProvider = (activity as AppBarProvider).appBarListener
            }

            if (headerProvider == null) {
                binding.toolbar.setNavigationBack()
            } else {
                headerProvider?.onToolbarAttached(binding.appBar, binding.toolbar)
            }

            binding.toolbar.apply {
                setNavigationOnClickListener(::onNavigationClick)
                this.inflateMenu(R.menu.client_list)
                // Both menu items start hidden and only appear once renderState receives an
                // AvailableClientListState.
                this.setMenuItemVisible(R.id.action_invite, false)
                this.setMenuItemVisible(R.id.action_search, false)
                this.setMenuItemIcon(R.id.action_search, R.string.icon_search)
                this.setMenuItemIcon(R.id.action_invite, R.string.icon_add)
                setOnMenuItemClickListener(::onMenuItemClick)

                val item: MenuItem? = this.menu.findItem(R.id.action_search)
                item?.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
                    // While search is expanded, invite is hidden and pull-to-refresh is disabled.
                    // Returning true lets the expansion proceed.
                    override fun onMenuItemActionExpand(item: MenuItem): Boolean {
                        headerProvider?.onExpanded(binding.appBar)
                        binding.toolbar.setMenuItemVisible(R.id.action_invite, false)
                        binding.swipeRefresh.isEnabled = false
                        return true
                    }

                    // Collapsing restores invite and refresh, and clears the adapter filter so the
                    // full list shows again.
                    override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
                        binding.toolbar.setMenuItemVisible(R.id.action_invite, true)
                        adapter?.setFilter(null)
                        headerProvider?.onCollapsed(binding.appBar)
                        binding.swipeRefresh.isEnabled = true
                        return true
                    }
                })
                val searchView: SearchView? = item?.actionView as SearchView?
                searchView?.setOnQueryTextListener(queryListener)
            }

            // The stub is inflated only from renderState for error or empty states; this listener
            // captures the inflated view's binding and wires its own refresh layout.
            binding.stub.setOnInflateListener { _, view ->
                contentBinding = SwipeEmptyBinding.bind(view)
                contentBinding?.refreshLayout?.setOnRefreshListener(::onRefreshRequested)
            }

            binding.swipeRefresh.setOnRefreshListener(::onSwipeRefresh)
            // Lets the list's swipe refresh react only when the list is scrolled to the top.
            binding.recyclerView.enableSwipeRefreshAtTop(binding.swipeRefresh)

            adapter = ClientListAdapter().apply {
                setListener(clientCallback)
            }
            binding.recyclerView.adapter = adapter

            binding.recyclerView.layoutManager = GridLayoutManager(
                binding.recyclerView.context,
                DEFAULT_NUMBER_OF_COLUMNS
            ).apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        // Header rows span the whole row and every other row takes one column.
                        // With a span count of 3, a header fills 3 cells and three clients share
                        // each following row.
                        return if (adapter?.isHeaderPosition(position) == true) spanCount else DEFAULT_NUMBER_OF_COLUMNS
                    }
                }
            }
            (binding.recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations =
                false

            itemDecoration = SpacingItemDecoration(
                binding.recyclerView.resources.getDimensionPixelOffset(
                    R.dimen.client_list_spacing
                )
            )
            // Stored in a field so setSpanCount can later update the spacing's column count.
            binding.recyclerView.addItemDecoration(itemDecoration!!)

            // Each layout change posts message 200 after 50 ms on the main handler, where it
            // becomes an applyOrientation call.
            binding.recyclerView.addOnLayoutChangeListener(ListLayoutChangeListener {
                handler.sendMessageDelayed(
                    handler.obtainMessage(
                        200,
                        if (it) 1 else 0,
                        0,
                        null
                    ), LAYOUT_CHANGE_DELAY
                )
            })
        }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops pending 200 messages so applyOrientation cannot run against a destroyed view or a
        // null binding.
        handler.removeCallbacksAndMessages(null)
        binding?.also { binding ->
            binding.toolbar.also {
                it.setNavigationOnClickListener(null)
                it.setOnMenuItemClickListener(null)

                val item: MenuItem? = it.menu.findItem(R.id.action_search)
                item?.also { menuItem ->
                    menuItem.setOnActionExpandListener(null)

                    val searchView: SearchView? = menuItem.actionView as SearchView?
                    searchView?.also { searchView ->
                        searchView.setOnQueryTextListener(null)
                    }
                }
            }
            binding.swipeRefresh.setOnRefreshListener(null)
            // Once the stub has inflated, its listener has already run; it is cleared here only
            // while no content binding exists.
            if (contentBinding == null) {
                binding.stub.setOnInflateListener(null)
            }

            (binding.recyclerView.layoutManager as GridLayoutManager).spanSizeLookup = null
        }

        contentBinding?.also {
            it.refreshLayout.setOnRefreshListener(null)
            it.emptyLayout.setPrimaryOnClickListener(null)
        }

        adapter?.setListener(null)
        adapter = null

        itemDecoration = null
        binding = null

        contentBinding = null
        headerProvider = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Triggers the inset handling installed in onCreateView now that the view is attached.
        ViewCompat.requestApplyInsets(view)

        // Observing with viewLifecycleOwner stops delivery when the view is destroyed, so
        // renderState sees a null binding only through its safe calls.
        clientListViewModel.getState().observe(viewLifecycleOwner, ::renderState)
        clientListViewModel.getError().observe(viewLifecycleOwner, { error ->
            ZenbefenSnackbar.makeSuccessText(binding!!.root, error).show()

        })
        // 75 is the server action code whose responses are observed here
        observeResponse(75) { response ->
            if (response.isSuccess) {
                // A successful response reloads the list and confirms with an info snackbar.
                clientListViewModel.fetchClients()
                ZenbefenSnackbar.makeInfo(binding!!.root, R.string.client_action_success).show()
            }
        }
    }

    /**
     * Maps each state to visibility of the list, spinner and placeholder and to the toolbar items.
     * Every non-data state collapses search and hides invite and search, so a filter cannot stay
     * active over a spinner or placeholder.
     */
    private fun renderState(state: ClientListState) {
        when (state) {
            is LoadingClientListState -> {
                binding?.also {
                    it.swipeRefresh.visibility = View.INVISIBLE
                    it.progress.visibility = View.VISIBLE
                    it.toolbar.collapseActionView()
                    it.toolbar.setMenuItemVisible(R.id.action_invite, false)
                    it.toolbar.setMenuItemVisible(R.id.action_search, false)
                }
                contentBinding?.also {
                    it.root.visibility = View.GONE
                }
            }
            is AvailableClientListState -> {
                binding?.also {
                    it.swipeRefresh.visibility = View.VISIBLE
                    it.progress.visibility = View.GONE
                    it.swipeRefresh.isRefreshing = false
                    it.toolbar.setMenuItemVisible(R.id.action_invite, true)
                    it.toolbar.setMenuItemVisible(R.id.action_search, true)
                }
                contentBinding?.also {
                    it.root.visibility = View.GONE
                }
                // Hands the new list to the adapter, which applies any filter it already holds.
                adapter?.setClients(state.list)
            }
            is ErrorClientListState -> {
                binding?.also {
                    it.swipeRefresh.visibility = View.INVISIBLE
                    it.progress.visibility = View.INVISIBLE
                    it.toolbar.collapseActionView()
                    it.toolbar.setMenuItemVisible(R.id.action_invite, false)
                    it.toolbar.setMenuItemVisible(R.id.action_search, false)
                }
                // Inflation calls the stub listener, which fills contentBinding before the block
                // below reads it.
                if (contentBinding == null) {
                    binding?.also {
                        it.stub?.inflate()
                    }
                }
                contentBinding?.also {
                    it.refreshLayout.isRefreshing = false
                    it.emptyLayout.also { empty ->
                        empty.setTitle(R.string.clients_placeholder_title)
                        empty.setText(R.string.clients_placeholder_text)
                        empty.setPrimaryButton(R.string.action_retry)
                        // The error placeholder offers a retry button that calls reloadClients,
                        // unlike pull-to-refresh, which calls fetchClients.
                        empty.setPrimaryOnClickListener(::onInviteRetry)
                    }
                    it.root.visibility = View.VISIBLE
                }
            }
            is EmptyClientListState -> {
                binding?.also {
                    it.swipeRefresh.visibility = View.INVISIBLE
                    it.progress.visibility = View.INVISIBLE
                    it.toolbar.collapseActionView()
                    it.toolbar.setMenuItemVisible(R.id.action_invite, false)
                    it.toolbar.setMenuItemVisible(R.id.action_search, false)
                }
                if (contentBinding == null) {
                    binding?.also {
                        it.stub?.inflate()
                    }
                }
                contentBinding?.also {
                    it.refreshLayout.isRefreshing = false
                    it.emptyLayout.also { empty ->
                        empty.setTitle(R.string.clients_placeholder_title)
                        empty.setText(R.string.clients_placeholder_text)
                        empty.setTextAndIcon(R.string.action_invite_client, R.string.icon_add)
                        // The empty placeholder's button posts the same invite action as the
                        // toolbar invite item.
                        empty.setPrimaryOnClickListener(::onInviteClick)
                    }
                    it.root.visibility = View.VISIBLE
                }
                contentBinding?.also {
                    it.root.visibility = View.VISIBLE
                }
            }
        }
    }

    private fun onNavigationClick(view: View) {
        finishActivity()
    }

    /**
     * Returning false for other ids leaves those clicks unhandled by this fragment.
     */
    private fun onMenuItemClick(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_invite -> {
                actionViewModel.postAction(InviteClientAction)
                true
            }
            else -> false
        }
    }

    /**
     * Pull-to-refresh on the inflated placeholder layout.
     */
    private fun onRefreshRequested() {
        clientListViewModel.fetchClients()
    }

    /**
     * Pull-to-refresh on the main list.
     */
    private fun onSwipeRefresh() {
        clientListViewModel.fetchClients()
    }

    private fun onInviteRetry(view: View) {
        clientListViewModel.reloadClients()
    }

    private fun onInviteClick(view: View) {
        actionViewModel.postAction(InviteClientAction)
    }

    //-----------------------------------------
    // Helper classes
    //-----------------------------------------

    private inner class ClientActionHandler : ClientListAdapter.ClientActionListener {
        /**
         * A row tap and an icon tap both post the same ClientItem action.
         */
        override fun onItemClick(dto: Client) {
            actionViewModel.postAction(ClientItem(dto))
        }

        override fun onIconClick(dto: Client) {
            actionViewModel.postAction(ClientItem(dto))
        }

        override fun onInviteClick(dto: Client) {
            // The client itself is posted only when access is allowed and not expired; otherwise
            // the tap does nothing.
            if (dto.isAllowAccess && !dto.isAccessExpired) {
                actionViewModel.postAction(dto)
            }
        }
    }

    private inner class ClientQueryListener : SearchView.OnQueryTextListener {

        /**
         * Returning true consumes the submit, so the search view performs no default action;
         * filtering already happens as the text changes.
         */
        override fun onQueryTextSubmit(query: String): Boolean {
            return true
        }

        override fun onQueryTextChange(newText: String): Boolean {
            // Filtering starts at three characters: "ab" clears the filter and "abc" filters by
            // "abc".
            if (newText.length > 2) {
                searchQuery = newText
                adapter?.setFilter(newText)
            } else {
                if (searchQuery != null) {
                    searchQuery = null
                }
                adapter?.setFilter(null)
            }
            return true
        }
    }

    companion object {
        /**
         * Default column count; spans above it turn on adapter centering in setSpanCount.
         */
        private const val DEFAULT_NUMBER_OF_COLUMNS = 1
        /**
         * Delay in milliseconds before a layout change re-applies the orientation.
         */
        private const val LAYOUT_CHANGE_DELAY = 50L
    }

}
