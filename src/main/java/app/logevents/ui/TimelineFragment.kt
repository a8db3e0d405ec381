/*
 * Shows a device's log-event timeline in a RecyclerView, driven by a DeviceTimelineViewModel
 * shared at activity scope. Each timelineStateLiveData value picks which views are visible: the
 * swipe-refresh list, the progress indicator, or an empty/error layout inflated lazily from a
 * ViewStub. Pull-to-refresh, the empty layout's refresh and button, and resuming or unhiding with
 * an empty adapter all call reloadTimeline, and scrolling to the end calls loadNextPage. Swiped
 * items reach itemListener, which stores the event in resolveEvent and either opens
 * ResolveFragment or sends ResolveLogEventAction. The binding exists only from onCreateView until
 * onDestroyView.
 */
package app.logevents.ui

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.os.Bundle

import androidx.core.view.ViewCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import app.log.view.LogEventAdapter
import app.log.view.SwipeActionsDecoration
import app.log.view.OnItemCheckListener
import app.viewbinding.EmptyIconRefreshBinding
import app.viewbinding.ProgressListBinding

import cc.zenbefen.logevents.device.viewmodel.DeviceTimelineViewModel
import cc.zenbefen.theme.material.ZenbefenSnackbar
import cc.zenbefen.theme.material.applyTopInsetPadding
import cc.zenbefen.theme.material.enableSwipeRefreshAtTop
import cc.zenbefen.theme.material.addLoadMoreListener
import cc.zenbefen.theme.material.isAdapterEmpty

import com.zenbefen.android.model.protocol.action.device.ResolveLogEventAction

import app.ids.resources.StringResources
import app.ui.layout.handleServerAction
import uistate.EmptyState
import uistate.ErrorState
import uistate.ItemsLoaded
import uistate.LoadingState

class TimelineFragment : BaseHiltFragment() {

    /**
     * Backing field for binding, non-null only from onCreateView until onDestroyView clears it.
     */
    private var _binding: ProgressListBinding? = null
    /**
     * Set only when the ViewStub inflates, so null means the empty/error layout has not been shown
     * for this view yet.
     */
    private var emptyBinding: EmptyIconRefreshBinding? = null

    /**
     * Throws if read outside the view's lifetime, and so does adapter, which goes through it.
     */
    private val binding: ProgressListBinding
        get() = _binding!!

    /**
     * onCreateView installs a LogEventAdapter, so this cast holds while the view exists.
     */
    private val adapter: LogEventAdapter
        get() = binding.recyclerView.adapter as LogEventAdapter

    private var timelineLayout: SwipeActionsDecoration? = null
    /**
     * Kept so onDestroyView can remove exactly the listener that addLoadMoreListener returned.
     */
    private var scrollListener: RecyclerView.OnScrollListener? = null

    private val itemListener by lazy {
        object : OnItemCheckListener {
            override fun onItemChecked(checkedId: Int, resolve: Boolean) {
                // An id with no matching event in the adapter is ignored; the Int id is widened to
                // match the adapter's Long ids.
                val event = adapter.findById(checkedId.toLong()) ?: return
                // Stored before branching, so the chosen event is in the view model on both paths.
                viewModel.resolveEvent.value = event
                if (resolve) {
                    val resolveFragment = ResolveFragment()
                    resolveFragment.show(childFragmentManager, "resolve")
                } else {
                    handleServerAction(ResolveLogEventAction(event, null))
                }
            }
        }
    }

    private val viewModel: DeviceTimelineViewModel by activityViewModels()

    private fun renderState(data: ItemsLoaded) {
        // The second argument is true while further pages remain.
        adapter.setEvents(data.events, !data.isLastPage)
        // Decorations are recomputed because the item set has changed.
        binding.recyclerView.invalidateItemDecorations()

        binding.refreshLayout.isRefreshing = false
        binding.refreshLayout.isVisible = true
        binding.progressIndicator.isVisible = false
        emptyBinding?.root?.isVisible = false

        // lastEvent is a pending scroll target. If none is pending and the list has at most 20
        // events, it jumps to the top: 15 events scroll to 0, 25 keep the current position. A
        // target not yet in the list (index -1) stays pending for a later render.
        val newLogEvent = viewModel.lastEvent.value
        if (newLogEvent == null) {
            if (data.events.size <= 20) {
                val layoutManager = binding.recyclerView.layoutManager as LinearLayoutManager
                layoutManager.scrollToPosition(0)
            }
        } else {
            val index = adapter.indexOf(newLogEvent)
            if (index != -1) {
                viewModel.lastEvent.value = null
                val layoutManager = binding.recyclerView.layoutManager as LinearLayoutManager
                layoutManager.scrollToPosition(index)
            }
        }
    }

    /**
     * Runs once, on the stub's first inflation; both the refresh gesture and the primary button
     * reload the timeline.
     */
    private fun onEmptyInflated(stub: ViewStub, inflated: View) {
        emptyBinding = EmptyIconRefreshBinding.bind(inflated)
        emptyBinding?.refreshLayout?.setOnRefreshListener { viewModel.reloadTimeline() }
        emptyBinding?.emptyLayout?.setPrimaryOnClickListener { viewModel.reloadTimeline() }
    }

    private fun showEmptyState() {
        // A ViewStub inflates only once, so later calls just re-show the root. inflate() runs
        // onEmptyInflated before returning, so emptyBinding is set for the lines below.
        if (emptyBinding == null) {
            binding.stub.inflate()
        } else {
            emptyBinding?.root?.isVisible = true
        }
        emptyBinding?.refreshLayout?.isRefreshing = false
        emptyBinding?.emptyLayout?.apply {
            setTitle(StringResources.emptyTitle)
            setText(StringResources.emptyText)
            setPrimaryButtonText(null)
        }

        binding.refreshLayout.isGone = true
        binding.progressIndicator.isGone = true
    }

    /**
     * Same view switch as showEmptyState, but with the error text and a retry button that
     * onEmptyInflated wires to reloadTimeline.
     */
    private fun showError(errorState: ErrorState) {
        if (emptyBinding == null) {
            binding.stub.inflate()
        } else {
            emptyBinding?.root?.isVisible = true
        }
        emptyBinding?.refreshLayout?.isRefreshing = false
        emptyBinding?.emptyLayout?.apply {
            setTitle(StringResources.errorTitle)
            setText(errorState.message)
            setPrimaryButton(StringResources.retry)
        }

        binding.refreshLayout.isGone = true
        binding.progressIndicator.isGone = true
    }

    private fun showContent() {
        binding.refreshLayout.isRefreshing = false

        binding.refreshLayout.isGone = true
        binding.progressIndicator.isVisible = true

        emptyBinding?.root?.isGone = true
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Not attached to the container, because the fragment manager adds the returned root
        // itself.
        _binding = ProgressListBinding.inflate(inflater, container, false)

        binding.root.applyTopInsetPadding(binding.recyclerView)

        // Registered before any inflate() call, so emptyBinding is set the first time the stub is
        // shown.
        binding.stub.setOnInflateListener { stub, inflated -> onEmptyInflated(stub, inflated) }

        binding.refreshLayout.setOnRefreshListener {
            // Swipe offsets are cleared before reloading, so rows are not left half-swiped.
            timelineLayout?.clearTranslations()
            viewModel.reloadTimeline()
        }

        binding.recyclerView.enableSwipeRefreshAtTop(binding.refreshLayout)

        scrollListener = binding.recyclerView.addLoadMoreListener { viewModel.loadNextPage() }

        binding.recyclerView.adapter = LogEventAdapter()
        (binding.recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        // Swipe support
        timelineLayout = SwipeActionsDecoration(inflater.context).apply {
            // Swipe callbacks from the decoration go to itemListener.
            listener = itemListener
            attachTo(binding.recyclerView)
        }

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Torn down first so the decoration no longer holds the RecyclerView being released.
        timelineLayout?.detach()
        timelineLayout = null

        // The stub listener is cleared only if the stub never inflated; after inflation the stub
        // is no longer in the view tree.
        _binding?.also { binding ->
            if (emptyBinding == null) binding.stub.setOnInflateListener(null)

            binding.refreshLayout.setOnRefreshListener(null)
            scrollListener?.also { binding.recyclerView.removeOnScrollListener(it) }
        }

        emptyBinding?.refreshLayout?.setOnRefreshListener(null)
        emptyBinding?.emptyLayout?.setPrimaryOnClickListener(null)
        emptyBinding = null

        scrollListener = null
        _binding = null
    }

    /**
     * Reloads when the fragment becomes visible again with nothing loaded.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            if (adapter.isAdapterEmpty) {
                viewModel.reloadTimeline()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (adapter.isAdapterEmpty) {
            viewModel.reloadTimeline()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Asks for insets again so applyTopInsetPadding receives them for the new view.
        ViewCompat.requestApplyInsets(view)

        timelineLayout?.enabled = viewModel.loading.value ?: false

        viewModel.newLogEvent.observe(viewLifecycleOwner) { event ->
            if (adapter.isAdapterEmpty) return@observe
            if (event != null) {
                adapter.addEvent(event)
                val layoutManager = binding.recyclerView.layoutManager as LinearLayoutManager
                // Read before the new row is laid out, so 0 means the user was at the top. Only
                // then does the list scroll to show the new event; otherwise the scroll position
                // is kept.
                val position = layoutManager.findFirstCompletelyVisibleItemPosition()
                if (position == 0) {
                    layoutManager.scrollToPosition(0)
                }
            }
        }

        viewModel.timelineStateLiveData.observe(viewLifecycleOwner) { state ->
            when (state) {
                is ItemsLoaded -> renderState(state)
                is LoadingState -> showEmptyState()
                is ErrorState -> showError(state)
                is EmptyState -> showContent()
            }
        }

        viewModel.errorMessageLiveData.observe(viewLifecycleOwner) { errorMessage ->
            if (errorMessage != null) {
                ZenbefenSnackbar.makeTextSnackbar(binding.root, errorMessage).setDuration(0).show()
            }
        }
    }

    companion object

}
