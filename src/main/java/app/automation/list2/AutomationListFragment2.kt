/*
 * Shows the automation list screen: a toolbar, a swipe-to-refresh list of automation entries, and
 * an empty or error view that is inflated only when first needed. The activity-scoped
 * AutomationListViewModel drives the screen. onViewCreated observes stateData and sends each
 * ProgressEvent through dispatchState to applyState, which switches between the loading, error,
 * empty and list layouts, while allowControl and allowExecute set adapter flags. Row taps, toggles
 * and menu clicks either send server actions or open editors through the registered launchers, and
 * returning from an editor triggers refreshAutomations. Responses to activation and execution
 * revert a failed toggle and show snackbars. Views are built in onCreateView, and onDestroyView
 * clears their listeners and drops every view reference.
 */
package app.automation.list2

import android.os.Bundle
import app.AppState
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.automation.list.AutomationClickListener
import app.automation.list.AutomationListAdapter
import cc.zenbefen.automation.viewmodel.AutomationListViewModel
import cc.zenbefen.theme.material.ZenbefenSnackbar
import cc.zenbefen.theme.material.applyAppBarInsets
import cc.zenbefen.theme.material.enableSwipeRefreshAtTop
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.zenbefen.android.model.additional.ServerData
import com.zenbefen.android.model.additional.ShowMenuAction
import com.zenbefen.android.model.core.automation.AutomationListEntry
import com.zenbefen.android.model.core.automation.RuleType
import com.zenbefen.android.model.core.automation.template.AutomationTemplate
import com.zenbefen.android.model.protocol.Action
import com.zenbefen.android.model.protocol.action.automation.ChangeAutomationStateAction
import com.zenbefen.android.model.protocol.action.automation.ExecuteAutomationAction
import com.zenbefen.android.model.protocol.response.automation.AutomationStateResponse
import com.zenbefen.android.model.protocol.response.automation.ExecuteAutomationResponse
import app.ui.layout.LayoutStrategy
import app.ui.layout.RecyclerGridSpanStrategy
import app.ui.layout.getZenbefenApp as getBlynkApp
import app.ui.layout.handleServerAction
import layout.observeResponse as handleServerResponse
import app.ui.layout.navigateBack
import app.binding3.EmptyRefreshBinding
import app.binding3.StubRecyclerRefreshBinding
import log.events.SpacingItemDecoration
import automation.dialog.SelectAutomationTypeDialog
import automation.dialog.SelectAutomationTypeDialog.OnAutomationTypeSelectedListener
import app.toolbar.AppBarProvider as HeaderUIProvider
import app.automation.contracts.AutomationResultLauncher
import app.automation.contracts.EditAutomationLauncher
import resources.DimenResources
import resources.Ids
import resources.MenuResources
import resources.ResourceIds
import app.viewmodel.ActivityViewModel
import app.automation2.AutomationListErrorState
import app.automation2.AvailableAutomationListState
import app.automation2.DefaultDeviceState
import app.automation2.ProgressEvent
import app.automation2.UnsetValue
import app.util.ResponseMessages
import java.time.ZonedDateTime

/**
 * Implements the type-selection listener so the dialog opened by showCreateDialog can hand back
 * the chosen rule type or template.
 */
class AutomationListFragment2 : BaseListFragment(), OnAutomationTypeSelectedListener {
    /**
     * Assigned in onCreateView and nulled in onDestroyView, so every binding!! access assumes the
     * view currently exists.
     */
    private var binding: StubRecyclerRefreshBinding? = null
    /**
     * Stays null until the ViewStub is inflated through onStubInflated, and is reset with the
     * view, so a recreated view inflates its own stub again.
     */
    private var emptyBinding: EmptyRefreshBinding? = null

    /**
     * Scoped to the activity, so the list state outlives this fragment's view and is shared with
     * anything else using the same activity.
     */
    private val viewModel by activityViewModels<AutomationListViewModel>()
    private val sharedViewModel by activityViewModels<ActivityViewModel>()

    /**
     * Must be assigned before onCreateView runs, because it is passed to the adapter there;
     * reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var serverData: ServerData
    private var adapter: AutomationListAdapter? = null

    /**
     * Created and registered during construction, because result launchers have to be registered
     * before the fragment starts; the refresh flag is true only when resultCode equals 2.
     */
    private val automationLauncher = AutomationResultLauncher { resultCode ->
        viewModel.refreshAutomations(resultCode == 2)
    }.also { it.registerLaunchers(this) }

    /**
     * The result value is ignored, so any return from the editor triggers a plain refresh.
     */
    private val editLauncher = EditAutomationLauncher { _ ->
        viewModel.refreshAutomations()
    }.also { it.registerLauncher(this) }

    /**
     * Lazy, so one listener instance is built on first use and reused by each adapter created when
     * the view is rebuilt.
     */
    private val itemCallbacks: AutomationClickListener by lazy {
        object : AutomationClickListener {
            override fun onItemClick(automationListEntry: AutomationListEntry) {
                editLauncher.launch(automationListEntry.getId())
            }

            override fun onActiveChanged(automationListEntry: AutomationListEntry, isActive: Boolean) {
                // Sends the requested state to the server; if the server rejects it, the
                // ACTIVATE_AUTOMATION handler in onViewCreated flips the row back.
                handleServerAction(ChangeAutomationStateAction(automationListEntry.getId(), isActive))
            }

            override fun onMenuClick(automationListEntry: AutomationListEntry) {
                // Stamps the entry as triggered and redraws only that row before the server has
                // answered; the outcome snackbar comes later from the EXECUTE_AUTOMATION handler.
                automationListEntry.lastTriggeredAt = ZonedDateTime.now()
                adapter?.notifyEntryChanged(automationListEntry.getId())

                handleServerAction(ExecuteAutomationAction(automationListEntry.getId()))
            }
        }
    }

    /**
     * Throws if read outside the view's lifetime, between onDestroyView and the next onCreateView.
     */
    private val requireBinding get() = binding!!

    /**
     * Lays the recycler out with one span; it reads the binding, so it is valid only while a view
     * exists.
     */
    override fun getSwipeHelper(): LayoutStrategy = RecyclerGridSpanStrategy(requireBinding.recyclerView, 1)

    private fun showCreateDialog() {
        // Reads the current template list once rather than observing it; a null or empty list
        // opens the sheet fully expanded, and any templates open it half expanded.
        val templates = viewModel.templatesData.value

        SelectAutomationTypeDialog.newInstance(
            AppState.from(requireContext()).account.isPaid(),
            templates?.toTypedArray(),
            if (templates.isNullOrEmpty()) BottomSheetBehavior.STATE_EXPANDED else BottomSheetBehavior.STATE_HALF_EXPANDED
        )
            .show(childFragmentManager, "create")
    }

    private fun onCreateClick() = showCreateDialog()

    private val onNavigationClick: View.OnClickListener
        get() = View.OnClickListener { navigateBack() }

    /**
     * Builds a new listener each time it is read; only actionMenu is consumed, by posting
     * ShowMenuAction to the shared view model, and other items return false so the default
     * handling still runs.
     */
    private val onMenuItemClick: Toolbar.OnMenuItemClickListener
        get() = Toolbar.OnMenuItemClickListener { item ->
            if (item.itemId == Ids.actionMenu) {
                sharedViewModel.postAction(ShowMenuAction)
                true
            } else {
                false
            }
        }

    private val onSwipeRefresh: SwipeRefreshLayout.OnRefreshListener
        get() = SwipeRefreshLayout.OnRefreshListener { viewModel.refreshAutomations() }

    /**
     * Runs when the stub inflates, capturing the empty-view binding and wiring its own
     * pull-to-refresh to a reload.
     */
    private val onStubInflated: ViewStub.OnInflateListener
        get() = ViewStub.OnInflateListener { _, inflated ->
            emptyBinding = EmptyRefreshBinding.bind(inflated)
            emptyBinding!!.refreshLayout.setOnRefreshListener(
                { onRetryRefresh() })
        }

    private fun onRetryRefresh() {
        viewModel.refreshAutomations()
    }

    private fun onEmptyRetry() {
        viewModel.refreshAutomations()
    }

    /**
     * Each branch sets every view it controls, so the previous state leaves no stale visibility;
     * for example, after an error the empty view is showing, and an AvailableAutomationListState
     * hides it and turns swipe back on. ProgressEvent types other than these four change nothing.
     */
    private fun applyState(state: ProgressEvent) {
        if (state is DefaultDeviceState) {
            // Loading layout: progress is shown, swipe and the menu are off, the empty view is
            // hidden and the list is cleared.
            binding!!.toolbar.setMenuItemVisible(Ids.actionMenu, false)

            binding!!.progressLayout.setVisibility(View.VISIBLE)

            binding!!.swipeRefresh.isRefreshing = false
            binding!!.swipeRefresh.isEnabled = false

            emptyBinding?.root?.setVisibility(View.GONE)

            adapter?.clearEntries()
            binding!!.toolbar.setMenuItemVisible(Ids.listMenuItem, false)
        } else if (state is AutomationListErrorState) {
            binding!!.toolbar.setMenuItemVisible(Ids.actionMenu, false)

            binding!!.progressLayout.setVisibility(View.GONE)

            binding!!.swipeRefresh.isRefreshing = false
            binding!!.swipeRefresh.isEnabled = false

            // ViewStub.inflate calls the inflate listener synchronously, so emptyBinding is
            // already set when the next check runs; the null guard also keeps the stub from being
            // inflated twice.
            if (emptyBinding == null) {
                binding!!.stub.inflate()
            }
            if (emptyBinding != null) {
                emptyBinding!!.refreshLayout.setRefreshing(false)

                val emptyView = emptyBinding!!.emptyState
                emptyView.setTitle(ResourceIds.errorTitle)
                emptyView.setText(state.errorMessage)

                // The error layout's primary button reloads the list, and the error text comes
                // from the state.
                emptyView.setPrimaryButton(ResourceIds.retry)
                emptyView.setPrimaryOnClickListener(View.OnClickListener { onEmptyRetry() })

                emptyBinding!!.root.setVisibility(View.VISIBLE)
            }

            adapter?.clearEntries()
            binding!!.toolbar.setMenuItemVisible(Ids.listMenuItem, false)
        } else if (state is UnsetValue) {
            binding!!.toolbar.setMenuItemVisible(Ids.actionMenu, false)

            binding!!.progressLayout.setVisibility(View.GONE)

            binding!!.swipeRefresh.isRefreshing = false
            binding!!.swipeRefresh.isEnabled = false

            if (emptyBinding == null) {
                binding!!.stub.inflate()
            }
            if (emptyBinding != null) {
                emptyBinding!!.refreshLayout.setRefreshing(false)

                val emptyView = emptyBinding!!.emptyState
                emptyView.setTitle(ResourceIds.emptyTitle)
                emptyView.setText(ResourceIds.emptyText)

                emptyView.setPrimaryButton(ResourceIds.emptyButton)
                emptyView.setSecondaryButtonText(getString(ResourceIds.emptySecondaryButton))

                emptyView.setPrimaryOnClickListener(View.OnClickListener { onCreateClick() })

                emptyBinding!!.root.setVisibility(View.VISIBLE)
            }

            adapter?.clearEntries()
            binding!!.toolbar.setMenuItemVisible(Ids.listMenuItem, false)
        } else if (state is AvailableAutomationListState) {
            // List layout: the menu and swipe refresh come back on, both overlays are hidden and
            // the adapter receives the new entries.
            binding!!.toolbar.setMenuItemVisible(Ids.actionMenu, true)

            binding!!.swipeRefresh.isRefreshing = false
            binding!!.swipeRefresh.isEnabled = true

            binding!!.progressLayout.setVisibility(View.GONE)
            emptyBinding?.root?.setVisibility(View.GONE)

            adapter?.updateEntries(state.entries)
            binding!!.toolbar.setMenuItemVisible(Ids.listMenuItem, true)

            // The scroll flags are cleared on the state object after use, so when LiveData
            // delivers the same state again to a new view it does not scroll again; for example,
            // five entries with isScrollToLast scroll to position 4.
            if (state.isScrollToFirst) {
                binding!!.recyclerView.scrollToPosition(0)
                state.isScrollToFirst = false
            } else if (state.isScrollToLast) {
                binding!!.recyclerView.scrollToPosition(state.entries.size - 1)
                state.isScrollToLast = false
            }
        }
    }

    /**
     * Logs the tap with the rule type name and then opens the rule editor; its result comes back
     * through the automationLauncher callback.
     */
    override fun onAutomationTypeSelected(ruleType: RuleType, tag: String?) {
        val app = getBlynkApp()
        app.sessionTracker.logEventWithBundle(
            "bl_tap_newautomation", bundleOf(
                "bl_automation_tmpl_rule_type" to ruleType.name
            )
        )
        automationLauncher.launchRule(ruleType)
    }

    /**
     * Logs the template id and name, then opens the editor prefilled from the template.
     */
    override fun onTemplateSelected(template: AutomationTemplate, tag: String?) {
        val app = getBlynkApp()
        app.sessionTracker.logEventWithBundle(
            "bl_tap_newautomation", bundleOf(
                "bl_automation_tmpl_id" to template.id,
                "bl_automation_tmpl_name" to template.name
            )
        )
        automationLauncher.launchTemplate(template)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching to the container, and stored in the field before any helper
        // that reads the binding.
        val binding = StubRecyclerRefreshBinding.inflate(inflater, container, false)
        this.binding = binding
        val rootView = binding.getRoot()

        // Sets up window insets for the app bar and list; the callback does nothing.
        rootView.applyAppBarInsets(binding.appBarLayout, binding.recyclerView) { _, _ -> }

        val activity = getActivity()
        // An activity that provides header UI gets the toolbar handed to it; otherwise the toolbar
        // shows its own back navigation. In both cases a navigation click calls navigateBack.
        if (activity is HeaderUIProvider) {
            val provider = activity as HeaderUIProvider
            val listener = provider.appBarListener
            listener?.onToolbarAttached(binding.appBarLayout, binding.toolbar)
        } else {
            binding.toolbar.setNavigationBack()
        }
        val toolbar = binding.toolbar
        toolbar.setNavigationOnClickListener(onNavigationClick)
        toolbar.inflateMenu(MenuResources.automationList)
        toolbar.setMenuItemIcon(Ids.actionMenu, ResourceIds.menuTitle)
        // The action menu stays hidden until the list state makes it visible.
        toolbar.setMenuItemVisible(Ids.actionMenu, false)
        toolbar.setOnMenuItemClickListener(onMenuItemClick)

        binding.swipeRefresh.setOnRefreshListener(onSwipeRefresh)

        binding.stub.setOnInflateListener(onStubInflated)

        // serverData must already be set at this point.
        val adapter = AutomationListAdapter(serverData)
        adapter.listener = itemCallbacks
        this.adapter = adapter

        val recyclerView = binding.recyclerView
        // Lets the swipe refresh take a pull gesture only when the list is at its top.
        recyclerView.enableSwipeRefreshAtTop(binding.swipeRefresh)
        recyclerView.setAdapter(adapter)

        recyclerView.addItemDecoration(
            SpacingItemDecoration(
                recyclerView.getResources().getDimensionPixelOffset(DimenResources.listSpacing)
            )
        )

        (recyclerView.getItemAnimator() as DefaultItemAnimator).supportsChangeAnimations = false

        return rootView
    }

    /**
     * Clears listeners and drops references so the fragment does not keep detached views while it
     * has no view. References are nulled even when their bindings were already absent.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        if (adapter != null) {
            adapter!!.listener = null
            adapter = null
        }

        if (binding != null) {
            val toolbar = binding!!.toolbar
            toolbar.setNavigationOnClickListener(null)
            toolbar.setOnMenuItemClickListener(null)

            binding!!.swipeRefresh.setOnRefreshListener(null)
            binding!!.stub.setOnInflateListener(null)
        }
        binding = null

        if (emptyBinding != null) {
            emptyBinding!!.refreshLayout.setOnRefreshListener(null)
            emptyBinding!!.emptyState.setPrimaryOnClickListener(null)
        }
        emptyBinding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ViewCompat.requestApplyInsets(view)

        run {
            // Called on every view creation, before the observers are attached.
            viewModel.onContextAvailable(requireContext())

            // Bound to viewLifecycleOwner, so the observer stops at onDestroyView; LiveData hands
            // the latest state to each new observer, which rebuilds the screen after recreation.
            viewModel.stateData.observe(
                viewLifecycleOwner,
                androidx.lifecycle.Observer
                { state -> this.dispatchState(state) })
            viewModel.allowControl.observe(
                viewLifecycleOwner,
                androidx.lifecycle.Observer { allowControl ->
                    adapter?.setHighlightActive(
                        allowControl
                    )
                })
            viewModel.allowExecute.observe(
                viewLifecycleOwner,
                androidx.lifecycle.Observer { allowExecute ->
                    adapter?.clickable = allowExecute
                })
        }

        // Only failed responses are handled: the toggle is set back to the opposite of the
        // requested value, so a failed activation leaves the row inactive. The snackbar appears
        // only if the entry is still in the adapter.
        handleServerResponse(Action.ACTIVATE_AUTOMATION) { response ->
            if (!response.isSuccess && response is AutomationStateResponse) {
                adapter?.updateActive(response.automationId, !response.isActivate)

                adapter?.findById(response.automationId)?.let { entry ->
                    val message: String
                    if (response.isActivate) {
                        message = getString(ResourceIds.activationFailed, entry.name)
                    } else {
                        message = getString(ResourceIds.deactivationFailed, entry.name)
                    }
                    ZenbefenSnackbar.makeSuccessText(
                        requireBinding.getRoot(),
                        message
                    ).show()
                }
            }
        }

        // Acts only on entries still in the adapter; success shows the executed message with the
        // entry name, and failure shows a message built from the response.
        handleServerResponse(Action.EXECUTE_AUTOMATION) { response ->
            if (response is ExecuteAutomationResponse) {
                adapter?.findById(response.automationId)?.let { entry ->
                    if (response.isSuccess) {
                        val message = getString(ResourceIds.toastAutomationExecuted, entry.name)
                        ZenbefenSnackbar.makeInfoText(
                            requireBinding.getRoot(),
                            message
                        ).show()
                    } else {
                        val message = ResponseMessages.getFragmentMessage(this@AutomationListFragment2, response)
                        ZenbefenSnackbar.makeSuccessText(
                            requireBinding.getRoot(),
                            message
                        ).show()
                    }
                }
            }
        }
    }

    /**
     * Single route from the stateData observer into applyState.
     */
    private fun dispatchState(it: ProgressEvent) = applyState(it)
}
