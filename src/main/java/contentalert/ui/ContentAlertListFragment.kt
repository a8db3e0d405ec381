/*
 * Shows a paged grid of content alerts whose data and loading state come from an activity-scoped
 * view model, and switches between the list, an empty or error stub and a progress view as that
 * state changes. Row taps go to ContentAlertClickHandler. Scroll events drive paging and go to
 * ImpressionScrollListener, which reads the adapter and shownPositions held here. The stub layout
 * is inflated lazily the first time an empty or error state is shown. Its binding is kept in
 * stubBinding, and every listener is detached in onDestroyView.
 */
package contentalert.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ids.resources.StringResources
import app.ui.layout.setToolbarBackNavigation
import app.viewbinding.AppBarRefreshListBinding
import app.viewbinding.EmptyIconRefreshBinding
import app.alerts.AlertSpanSizeLookup
import app.alerts.EventLogAdapter as ContentAlertListAdapter
import app.alerts.GridSpacingItemDecoration
import cc.zenbefen.logevents.content.viewmodel.AllContentAlertListViewModel
import cc.zenbefen.theme.material.addLoadMoreListener
import cc.zenbefen.theme.material.applyBottomInsetsToViews
import cc.zenbefen.theme.material.dpToPx
import cc.zenbefen.theme.material.enableSwipeRefreshAtTop
import contentalert.ErrorState
import contentalert.LoadedState
import contentalert.LoadingState
import contentalert.NoContentState

class ContentAlertListFragment : BaseHiltFragment() {
    /**
     * Both listeners are created lazily and keep a reference to this fragment, so the same
     * instances are reused across view recreations.
     */
    private val clickListener by lazy { ContentAlertClickHandler(this) }

    private val impressionListener by lazy { ImpressionScrollListener(this) }

    private var _binding: AppBarRefreshListBinding? = null
    private val binding: AppBarRefreshListBinding get() = _binding!!

    private var stubBinding: EmptyIconRefreshBinding? = null

    /**
     * The view model is scoped to the host activity, so its state and paging survive this
     * fragment's view being destroyed and recreated.
     */
    private val viewModel: AllContentAlertListViewModel by viewModels(
        ownerProducer = { requireActivity() },
        factoryProducer = { requireActivity().defaultViewModelProviderFactory },
    )

    /**
     * The same AlertSpanSizeLookup object works both as the grid's span-size lookup and as the
     * spacing input to GridSpacingItemDecoration, so both always see the same computed spans.
     */
    private var itemDecoration: AlertSpanSizeLookup? = null
    private var scrollListener: RecyclerView.OnScrollListener? = null

    /**
     * Positions that have already been reported as impressions by ImpressionScrollListener; it is
     * cleared with the view so impressions are counted again for a new view.
     */
    internal var shownPositions = intArrayOf()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = AppBarRefreshListBinding.inflate(inflater, container, false).also {
            it.root.applyBottomInsetsToViews(it.appBar, it.recyclerView)
            it.toolbar.setToolbarBackNavigation(this)
            // The stub's binding and its refresh listeners are created only when the stub actually
            // inflates, in onStubInflated.
            it.stub.setOnInflateListener { _, inflated -> onStubInflated(inflated) }
            it.refreshLayout.setOnRefreshListener { viewModel.refresh() }
        }

        itemDecoration = AlertSpanSizeLookup()

        binding.recyclerView.apply {
            enableSwipeRefreshAtTop(binding.refreshLayout)
            // The returned listener is kept so onDestroyView can remove exactly this instance.
            scrollListener = addLoadMoreListener { viewModel.loadMore() }

            addOnScrollListener(impressionListener)

            setHasFixedSize(true)
            overScrollMode = View.OVER_SCROLL_NEVER
            isNestedScrollingEnabled = false

            adapter = ContentAlertListAdapter().apply { itemClickListener = clickListener }

            // The grid has a single column, and the span lookup decides how many columns each item
            // takes.
            layoutManager = GridLayoutManager(
                inflater.context,
                1,
                RecyclerView.VERTICAL,
                false,
            ).apply {
                spanSizeLookup = itemDecoration!!
            }

            addItemDecoration(
                GridSpacingItemDecoration(itemDecoration!!, 8.dpToPx()),
            )
        }

        return binding.root
    }

    /**
     * Listeners are detached while _binding is still set, because the binding getter throws once
     * it is null.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding?.apply {
            toolbar.setNavigationOnClickListener(null)
            // Once the stub has inflated, its listener has already fired, so it is cleared only
            // when inflation never happened.
            if (stubBinding == null) {
                stub.setOnInflateListener(null)
            }
            refreshLayout.setOnRefreshListener(null)
            scrollListener?.let { recyclerView.removeOnScrollListener(it) }
            recyclerView.removeOnScrollListener(impressionListener)
            (recyclerView.adapter as ContentAlertListAdapter?)?.itemClickListener = null
        }
        scrollListener = null
        itemDecoration = null

        _binding = null

        stubBinding?.apply {
            refreshLayout.setOnRefreshListener(null)
            emptyLayout.setPrimaryOnClickListener(null)
        }
        stubBinding = null

        // Resetting here lets a recreated view report its visible rows again.
        shownPositions = intArrayOf()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Showing the fragment again with no rows loaded starts a fresh load.
        if (!hidden && adapter.isEmpty) {
            viewModel.refresh()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ViewCompat.requestApplyInsets(view)

        // The observer is tied to the view lifecycle, so it stops when onDestroyView runs and a
        // new one is registered with the next view.
        viewModel.getState().observe(viewLifecycleOwner) { state ->
            when (state) {
                is LoadedState -> renderLoaded(state)
                is LoadingState -> renderEmpty()
                is ErrorState -> renderError(state)
                is NoContentState -> renderNoContent()
            }
        }
        viewModel.refresh()
    }

    /**
     * This reads through binding, so it is only valid while the view exists.
     */
    internal val adapter get() = binding.recyclerView.adapter as ContentAlertListAdapter

    private fun renderLoaded(state: LoadedState) {
        binding.refreshLayout.apply {
            visibility = View.VISIBLE
            isRefreshing = false
            // Swipe refresh stays enabled only while more pages remain, and the adapter adds a
            // footer in the same case.
            isEnabled = !state.isLastPage
        }

        adapter.submitEvents(state.events, hasFooter = !state.isLastPage)
        // Spans must be recomputed after new events are submitted, and the decorations
        // invalidated, or the spacing would use the old layout.
        itemDecoration?.computeSpans(adapter)
        binding.recyclerView.invalidateItemDecorations()

        binding.progress.isVisible = false

        binding.stub.isVisible = false
        stubBinding?.root?.isVisible = false
    }

    private fun renderEmpty() {
        binding.refreshLayout.apply {
            visibility = View.INVISIBLE
            isRefreshing = false
            isEnabled = false
        }

        // The first empty render inflates the stub, and onStubInflated sets stubBinding
        // synchronously, so the apply block below already sees it.
        if (stubBinding == null) {
            binding.stub.inflate()
        } else {
            stubBinding?.root?.isVisible = true
        }

        stubBinding?.apply {
            refreshLayout.isRefreshing = false
            emptyLayout.apply {
                setTitle(StringResources.emptyContentTitle)
                setText(StringResources.emptyContentText)
            }
        }

        binding.refreshLayout.isVisible = false
        binding.progress.isVisible = false
    }

    private fun renderError(state: ErrorState) {
        binding.refreshLayout.apply {
            visibility = View.INVISIBLE
            isRefreshing = false
            isEnabled = false
        }

        if (stubBinding == null) {
            binding.stub.inflate()
        } else {
            stubBinding?.root?.isVisible = true
        }

        stubBinding?.apply {
            refreshLayout.isRefreshing = false
            emptyLayout.apply {
                setTitle(StringResources.errorTitle)
                // The error text comes from the state message, while the empty state uses fixed
                // strings.
                setText(state.message)
            }
        }

        binding.refreshLayout.isVisible = false
        binding.progress.isVisible = false
    }

    private fun renderNoContent() {
        // The progress view is shown only when there are no rows. With rows already on screen,
        // this state leaves the current display untouched.
        if (adapter.isEmpty) {
            binding.refreshLayout.apply {
                visibility = View.INVISIBLE
                isRefreshing = false
                isEnabled = false
            }

            binding.stub.isVisible = false
            stubBinding?.root?.isVisible = false

            binding.progress.isVisible = true
        }
    }

    /**
     * Both the stub's pull-to-refresh and its primary button reload through the shared view model.
     */
    private fun onStubInflated(inflated: View) {
        stubBinding = EmptyIconRefreshBinding.bind(inflated)

        stubBinding?.apply {
            refreshLayout.setOnRefreshListener { viewModel.refresh() }
            emptyLayout.setPrimaryOnClickListener { viewModel.refresh() }
        }
    }
}
