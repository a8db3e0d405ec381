/*
 * Shows a paged, pull-to-refresh grid of log events held by an activity-scoped
 * NotificationsViewModel, and starts a device activity when an event is clicked. onCreateView
 * builds the binding, adapter, span lookup and listeners; onViewCreated observes UI states and
 * error messages and asks for the first load. Each state handler toggles the list, progress bar
 * and the lazily inflated empty/error stub. Layout changes of the RecyclerView post a delayed
 * main-thread message that enables or disables the orientation helper, whose grid strategy keeps
 * the span lookup in step with the span count. onDestroyView detaches listeners and clears the
 * bindings, after which binding() must not be called.
 */
package app.hilt.injection

import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import animators.ListItemAnimator
import com.zenbefen.android.R
import app.ui.layout.GridSpanStrategy
import app.ui.layout.LayoutStrategy
import app.ui.layout.ListLayoutChangeListener
import app.ui.layout.finishActivity
import app.viewbinding.EmptyIconBinding
import app.viewbinding.ToolbarListBinding
import cc.zenbefen.core.activity.BooleanCallback
import cc.zenbefen.core.activity.SidePanelContainer
import app.toolbar.AppBarProvider
import log.events.LogEventAdapter as NotificationListAdapter
import log.events.OnEventClickListener
import log.events.SpacingItemDecoration
import log.events.SpanSizeLookup
import cc.zenbefen.logevents.notifications.viewmodel.NotificationsViewModel
import cc.zenbefen.theme.material.ZenbefenSnackbar
import cc.zenbefen.theme.material.addLoadMoreListener
import cc.zenbefen.theme.material.applyInsetsPaddingToViews
import cc.zenbefen.theme.material.enableSwipeRefreshAtTop
import com.zenbefen.android.model.core.device.LogEvent
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import app.di.ComponentManager
import uistate.EmptyState
import uistate.ErrorState
import uistate.ItemsLoaded
import uistate.LoadingState
import uistate.UiEvent

@AndroidEntryPoint
class NotificationsFragment : HiltFragmentForActivity() {

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var binding: ToolbarListBinding? = null
    /**
     * Stays null until the stub is inflated by onEmpty or onError, so every use goes through a
     * safe call.
     */
    private var emptyBinding: EmptyIconBinding? = null

    /**
     * Scoped to the activity, so the event list survives view recreation of this fragment.
     */
    private val viewModel: NotificationsViewModel by activityViewModels()

    @Inject
    lateinit var intentProvider: ComponentManager

    /**
     * One instance shared by the layout manager, the adapter and the orientation helper's
     * setSpanCount.
     */
    private var gridSpanLookup: SpanSizeLookup? = null
    /**
     * Kept so onDestroyView can remove the exact listener that addLoadMoreListener returned.
     */
    private var scrollListener: RecyclerView.OnScrollListener? = null

    /**
     * Written by the strategy's applyConfiguration and read by activityListener.
     */
    private var landscape = false

    // arg1 == 1 enables the orientation helper, any other value disables it
    private val handler by lazy {
        // Consumes only messages with code 0xC9; returning false for others lets them fall through
        // to normal dispatch.
        Handler(Looper.getMainLooper()) { msg ->
            if (msg.what == 0xC9) {
                if (msg.arg1 == 1) {
                    orientationHelper?.enable(true)
                } else {
                    orientationHelper?.disable(true)
                }
                true
            } else {
                false
            }
        }
    }

    /**
     * Each layout change queues a message 50 ms later rather than toggling the helper inside the
     * layout callback. For example, portrait true posts arg1 = 1, which enables the helper.
     */
    private val layoutChangeListener by lazy {
        ListLayoutChangeListener { portrait ->
            handler.sendMessageDelayed(
                handler.obtainMessage(0xC9, if (portrait) 1 else 0, 0),
                50
            )
        }
    }

    private val logEventHandler by lazy {
        object : OnEventClickListener {
            override fun onEventClick(event: LogEvent) {
                // If no intent is produced for the event, the click does nothing.
                val intent = intentProvider.createDeviceIntent(requireContext(), event) ?: return
                startActivity(intent)
            }
        }
    }

    /**
     * Needs the view to exist because binding() throws otherwise; the grid strategy starts at one
     * span.
     */
    override fun createOrientationHelper(): LayoutStrategy {
        val rv = binding().recyclerView
        return object : GridSpanStrategy(rv, 1) {

            override fun applyConfiguration(
                config: Configuration,
                panelOpen: Boolean,
                padCallbackEnabled: Boolean,
            ) {
                super.applyConfiguration(config, panelOpen, padCallbackEnabled)
                // Recorded after super, so the flag reflects the configuration just applied.
                landscape = config.orientation == Configuration.ORIENTATION_LANDSCAPE
            }

            override fun setSpanCount(spanCount: Int) {
                // The lookup is updated before super applies the new count to the layout.
                gridSpanLookup?.setSpanCount(adapter, spanCount)
                super.setSpanCount(spanCount)
            }

            /**
             * Ignores both flags and always asks for two spans.
             */
            override fun computeSpanCount(showList: Boolean, useFormLayout: Boolean): Int = 2
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val binding = ToolbarListBinding.inflate(inflater, container, false)
        this.binding = binding

        val root = binding.root
        val appBarLayout = binding.appBar
        root.applyInsetsPaddingToViews(appBarLayout, binding.recyclerView, null)
        val appBarListener = activity
        // The toolbar is either handed to the activity's appBarListener or given back navigation;
        // either way a click finishes the activity.
        if (appBarListener is AppBarProvider && appBarListener.appBarListener != null)
            appBarListener.appBarListener!!.onToolbarAttached(appBarLayout, binding.toolbar)
        else
            binding.toolbar.setNavigationBack()
        binding.toolbar.setNavigationOnClickListener { finishActivity() }

        // Runs once when the stub is inflated, wiring both refresh and the primary button to
        // reload.
        binding.stub.setOnInflateListener { _, view: View ->
            val b = EmptyIconBinding.bind(view)
            emptyBinding = b
            b.refreshLayout?.setOnRefreshListener { viewModel.loadEvents() }
            emptyBinding?.emptyLayout?.setPrimaryOnClickListener { viewModel.loadEvents() }
        }

        binding.refreshLayout.setOnRefreshListener { viewModel.loadEvents() }

        val gridSpanLookup = SpanSizeLookup()
        this.gridSpanLookup = gridSpanLookup

        val recyclerView = binding.recyclerView
        val refreshLayout = binding.refreshLayout

        recyclerView.enableSwipeRefreshAtTop(refreshLayout)
        // Reaching the end of the list requests the next page.
        scrollListener = recyclerView.addLoadMoreListener { viewModel.loadMoreEvents() }

        recyclerView.setHasFixedSize(true)
        recyclerView.isNestedScrollingEnabled = false
        // Starts with one span; the orientation helper changes it later through setSpanCount.
        val manager = GridLayoutManager(inflater.context, 1)
        manager.spanSizeLookup = gridSpanLookup
        recyclerView.layoutManager = manager

        val adapter = NotificationListAdapter()
        adapter.spanSizeLookup = gridSpanLookup
        adapter.eventClickListener = logEventHandler
        recyclerView.adapter = adapter

        recyclerView.itemAnimator = ListItemAnimator()

        recyclerView.addOnLayoutChangeListener(layoutChangeListener)

        // Spacing uses the recycler's top padding as it is at this moment.
        recyclerView.addItemDecoration(SpacingItemDecoration(recyclerView.paddingTop))

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops any pending helper toggle so it cannot run against a destroyed view.
        handler.removeMessages(0xC9)
        val binding = this.binding
        if (binding != null) {
            binding.toolbar.setNavigationOnClickListener(null)
            val emptyBinding = this.emptyBinding
            // The stub listener is cleared only if the stub was never inflated.
            if (emptyBinding == null)
                binding.stub.setOnInflateListener(null)
            binding.refreshLayout.setOnRefreshListener(null)
            val recyclerView = binding.recyclerView
            scrollListener?.let { recyclerView.removeOnScrollListener(it) }
            recyclerView.removeOnLayoutChangeListener(layoutChangeListener)
            // Assumes the adapter set in onCreateView is still attached.
            val adapter = recyclerView.adapter as NotificationListAdapter
            adapter.spanSizeLookup = null
            adapter.eventClickListener = null
        }
        this.binding = null
        emptyBinding?.let { b ->
            b.refreshLayout?.setOnRefreshListener(null)
            b.emptyLayout?.setPrimaryOnClickListener(null)
        }
        this.emptyBinding = null
        scrollListener = null
    }

    /**
     * Registered only between onResume and onPause; a back stack change re-lays out the item
     * spacing.
     */
    private val backStackListener = FragmentManager.OnBackStackChangedListener { binding().recyclerView.invalidateItemDecorations() }

    override fun onPause() {
        super.onPause()

        activity?.supportFragmentManager?.removeOnBackStackChangedListener(backStackListener)

        val activity = getActivity()
        if (activity is SidePanelContainer) {
            activity.removeListener(activityListener)
        }
    }

    override fun onResume() {
        super.onResume()

        activity?.supportFragmentManager?.addOnBackStackChangedListener(backStackListener)

        val activity = getActivity()
        if (activity is SidePanelContainer) {
            activity.addListener(activityListener)
        }
    }

    /**
     * Re-lays out item spacing only when landscape and the side panel reports disabled.
     */
    private val activityListener by lazy {
        object : BooleanCallback {
            override fun onEnabledChanged(enabled: Boolean) {
                if (landscape && !enabled) {
                    binding().recyclerView.invalidateItemDecorations()
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ViewCompat.requestApplyInsets(view)

        // ItemsLoaded fills the list, EmptyState runs onContent (progress bar), ErrorState shows
        // the error stub, LoadingState runs onEmpty (empty stub), and null is ignored.
        viewModel.getEvents().observe(viewLifecycleOwner) { result: UiEvent? ->
            when (result) {
                is ItemsLoaded -> onItems(result)
                is EmptyState -> onContent()
                is ErrorState -> onError(result)
                is LoadingState -> onEmpty()
                null -> Unit
            }
        }
        viewModel.getErrorMessages().observe(viewLifecycleOwner) { message ->
            if (message.isNullOrEmpty()) {
                ZenbefenSnackbar.makeSuccessText(binding().root, getString(R.string.error_unknown)).show()
            } else {
                ZenbefenSnackbar.makeSuccessText(binding().root, message).show()
            }
        }

        // Runs on every view creation, including after returning from the back stack.
        viewModel.loadEvents()
    }

    /**
     * Throws if called before onCreateView or after onDestroyView.
     */
    private fun binding(): ToolbarListBinding = binding!!

    /**
     * Read from the RecyclerView each time, so it follows the current view.
     */
    private val adapter: NotificationListAdapter get() = binding().recyclerView.adapter as NotificationListAdapter

    private fun onItems(result: ItemsLoaded) {
        // The second argument is true while more pages remain, e.g. isLastPage false passes true.
        adapter.submitEvents(result.events, !result.isLastPage)
        // Span layout is recomputed after new items so span sizes match the updated list.
        gridSpanLookup?.computeLayout(adapter)

        val binding = binding()
        binding.recyclerView.invalidateItemDecorations()

        binding.refreshLayout.setRefreshing(false)
        binding.refreshLayout.setVisibility(View.VISIBLE)
        binding.progress.setVisibility(View.GONE)
        emptyBinding?.root?.visibility = View.GONE
    }

    private fun onEmpty() {
        // The first call inflates the stub, whose listener sets emptyBinding before the following
        // lines run; later calls just show the existing root.
        if (emptyBinding == null) binding().stub.inflate() else emptyBinding?.root?.visibility = View.VISIBLE

        emptyBinding?.refreshLayout?.setRefreshing(false)

        emptyBinding?.emptyLayout?.let { layout ->
            layout.setTitle(R.string.empty_title)
            layout.setText(R.string.empty_text)
            // Passing null leaves the empty state without a primary button.
            layout.setPrimaryButtonText(null)
        }

        binding().refreshLayout.setVisibility(View.GONE)
        binding().progress.setVisibility(View.GONE)
    }

    private fun onError(result: ErrorState) {
        if (emptyBinding == null) binding().stub.inflate() else emptyBinding?.root?.visibility = View.VISIBLE

        emptyBinding?.refreshLayout?.setRefreshing(false)

        emptyBinding?.emptyLayout?.let { layout ->
            layout.setTitle(R.string.error_title)
            layout.setText(result.message)
            // The retry button's click calls loadEvents through the listener wired at inflation.
            layout.setPrimaryButton(R.string.action_retry)
        }
        binding().refreshLayout.setVisibility(View.GONE)
        binding().progress.setVisibility(View.GONE)
    }

    /**
     * Hides the list and the stub and shows only the progress bar.
     */
    private fun onContent() {
        binding().refreshLayout.setRefreshing(false)
        binding().refreshLayout.setVisibility(View.GONE)
        binding().progress.setVisibility(View.VISIBLE)
        emptyBinding?.root?.visibility = View.GONE
    }
}
