/*
 * Shows a device's automation statuses as a list, driven by state from view models scoped to the
 * activity. onCreateView inflates the binding and wires insets, pull-to-refresh and the switch
 * row, plus a ViewStub that inflates the empty or error layout lazily. onViewCreated shows the
 * switch row at once, selects the device and observes the state to switch between the progress
 * indicator, the list and the empty layout. Each state change rebuilds the whole item array
 * through setAutomationStatuses. Both bindings live only from onCreateView to onDestroyView, where
 * listeners are detached and the references cleared.
 */
package app.automation.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.SimpleItemAnimator
import app.device.state.AvailableAutomationStatusListState
import app.device.state.EmptyAutomationStatusListState
import app.device.state.ErrorAutomationStatusListState
import app.device.state.InitialAutomationStatusListState
import cc.zenbefen.device.viewmodel.AutomationStatusListViewModel
import cc.zenbefen.device.viewmodel.DeviceInfoViewModel
import cc.zenbefen.metafields.device.viewmodel.MetaFieldListViewModel
import cc.zenbefen.theme.material.ZenbefenSnackbar as AppSnackbar
import cc.zenbefen.theme.material.applyBottomInsetsToViews
import cc.zenbefen.theme.material.applyTopInsetPadding as applyProgressInsets
import cc.zenbefen.theme.material.disableTouch
import cc.zenbefen.theme.material.enableSwipeRefreshAtTop
import com.zenbefen.android.model.core.device.DeviceAutomationStatus
import com.zenbefen.android.model.core.enums.OfflineStatus
import com.zenbefen.android.model.protocol.ServerResponse
import com.zenbefen.android.model.protocol.action.device.EditDeviceAction
import app.ui.binding4.AppBarStubListBinding
import app.ui.binding4.IconEmptyLayoutBinding
import deviceres.ListItemIds
import app.res.ids2.PageId
import app.ui.layout.handleServerAction
import layout.observeResponse as observeServerResponse
import cc.zenbefen.theme.material.setupBackNavigation as setToolbarBackNavigation
import app.list.ZenbefenListAdapter as ItemListAdapter
import app.listitem.ListItem
import app.util.ResponseMessages

class AutomationStatusListFragment : Fragment() {

    companion object Factory {

        /**
         * Puts the device id in the arguments bundle so it survives fragment recreation;
         * deviceIdArgument reads it back under the same key.
         */
        fun newInstance(deviceId: Int): AutomationStatusListFragment {
            return AutomationStatusListFragment().apply {
                arguments = bundleOf("deviceId" to deviceId)
            }
        }

    }

    /**
     * Gives -1 when there are no arguments or no "deviceId" key, for example when the fragment was
     * built without newInstance.
     */
    private val deviceIdArgument: Int
        get() = arguments?.getInt("deviceId", -1) ?: -1

    /**
     * These view models are activity-scoped, so their state and the exclude flag are shared with
     * the activity's other fragments and outlive this fragment's view.
     */
    private val automationViewModel: AutomationStatusListViewModel by activityViewModels()
    private val deviceInfoViewModel: DeviceInfoViewModel by activityViewModels()
    private val metaFieldViewModel: MetaFieldListViewModel by activityViewModels()

    /**
     * Nullable because the view can be destroyed while the fragment is still alive; it is set in
     * onCreateView and cleared in onDestroyView.
     */
    private var binding: AppBarStubListBinding? = null
    /**
     * Stays null until the stub is inflated, which happens only when an error state makes the stub
     * visible.
     */
    private var emptyBinding: IconEmptyLayoutBinding? = null

    /**
     * Does nothing when there is no binding or adapter. Otherwise it always puts the switch row
     * first; a null or empty array adds nothing more. With two statuses the items are the switch,
     * a header with id 2, and rows with ids 0 and -1.
     */
    private fun setAutomationStatuses(
        statuses: Array<DeviceAutomationStatus>?,
        hasExcludeSwitch: Boolean
    ) {
        val adapter = binding?.list?.adapter as ItemListAdapter? ?: return
        var items = arrayOf<ListItem>(
            ListItem.SwitchListItem(
                id = ListItemIds.item,
                titleResId = PageId.switchTitleRes,
                subtitleResId = PageId.switchSubtitleRes,
                isChecked = hasExcludeSwitch
            )
        )
        if (statuses != null) {
            if (statuses.isNotEmpty()) {
                items += ListItem.HeaderListItem(
                    id = statuses.size,
                    titleResId = PageId.headerTitleRes
                )
            }
            // Row ids are the negated index (0, -1, -2…), so they never clash with the header id,
            // which is the count and so at least 1.
            statuses.forEachIndexed { index, status ->
                val isAccepted = status.offlineStatus == OfflineStatus.ACCEPTED
                items += ListItem.BlockStateListItem(
                    id = -index,
                    title = status.name,
                    stateResId = status.offlineStatus.descriptionText,
                    subtitleResId = status.offlineStatus.statusText,
                    stateMode = if (isAccepted) 24 else 10,
                )
            }
        }
        adapter.setItems(items)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val dataBinding = AppBarStubListBinding.inflate(inflater, container, false)
        binding = dataBinding

        dataBinding.root.disableTouch()

        dataBinding.root.applyBottomInsetsToViews(
            dataBinding.appBar,
            dataBinding.list
        )
        dataBinding.progress.applyProgressInsets()

        dataBinding.toolbar.setToolbarBackNavigation(this)
        // A pull asks the view model to refresh; the state observer stops the spinner whenever the
        // next state arrives.
        dataBinding.refreshLayout.setOnRefreshListener {
            automationViewModel.refreshStatuses()
        }

        val list = dataBinding.list
        val listAdapter = ItemListAdapter()
        // The listener is keyed by the switch item's id, so only that row updates the shared flag
        // and sends the edit action for this fragment's device.
        listAdapter.setOnListItemCheckedChangedListener(ListItemIds.item) { _, checked ->
            deviceInfoViewModel.excludeFromAutomations.value = checked
            // The switch (like the view model's flag) means "included in automations", so the
            // edit action is sent with the inverted value, the server's "excluded".
            handleServerAction(
                EditDeviceAction(
                    deviceIdArgument,
                    metaFieldViewModel.deviceIcon.value,
                    !checked
                )
            )
        }
        list.adapter = listAdapter
        (list.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        list.enableSwipeRefreshAtTop(dataBinding.refreshLayout)

        // Runs once, when the stub first becomes visible. It binds the inflated layout, wires the
        // retry button to loadStatuses and fills title and text from the current state. The
        // observer that made the stub visible saw emptyBinding as null, so it could not set them
        // itself.
        dataBinding.stub.setOnInflateListener { _, inflated ->
            val emptyBinding = IconEmptyLayoutBinding.bind(inflated)
            this.emptyBinding = emptyBinding
            emptyBinding.root.setPrimaryOnClickListener {
                automationViewModel.loadStatuses()
            }
            when (val state = automationViewModel.getStateLiveData().value) {
                is ErrorAutomationStatusListState -> {
                    emptyBinding.root.apply {
                        setTitle(PageId.errorTitleRes)
                        setText(state.errorMessage)
                    }
                }
                is EmptyAutomationStatusListState -> {
                    emptyBinding.root.apply {
                        setTitle(PageId.emptyTitleRes)
                        setText(null)
                    }
                }
                else -> Unit
            }
        }
        return dataBinding.root
    }

    /**
     * Listeners are removed before the bindings are dropped so no view keeps a callback that
     * points at this fragment. The stub's inflate listener is removed only if the stub never
     * inflated.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        binding?.also {
            it.toolbar.setNavigationOnClickListener(null)
            it.refreshLayout.setOnRefreshListener(null)
            if (emptyBinding == null) {
                it.stub.setOnInflateListener(null)
            }
            val listAdapter = (it.list.adapter as ItemListAdapter?)
            listAdapter?.setOnListItemCheckedChangedListener(ListItemIds.item, null)
        }
        emptyBinding?.root?.setPrimaryOnClickListener(null)
        emptyBinding = null
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Asks for insets again so the inset handlers set in onCreateView act on this new view.
        ViewCompat.requestApplyInsets(view)

        // Shows the switch row before any state arrives; a null flag counts as not checked.
        setAutomationStatuses(
            statuses = emptyArray(),
            hasExcludeSwitch = deviceInfoViewModel.excludeFromAutomations.value ?: false
        )

        // The device is selected before observing starts. LiveData then gives the observer the
        // current state as soon as the view lifecycle is active.
        automationViewModel.selectDevice(deviceIdArgument)
        automationViewModel.getStateLiveData().observe(viewLifecycleOwner) {
            when (it) {
                is InitialAutomationStatusListState -> {
                    // In the initial state only the progress indicator shows: the list is hidden,
                    // its spinner stopped and the empty layout hidden.
                    binding?.also { binding ->
                        binding.progress.visibility = View.VISIBLE
                        binding.refreshLayout.apply {
                            visibility = View.INVISIBLE
                            isRefreshing = false
                        }
                    }
                    emptyBinding?.root?.visibility = View.GONE
                }
                is ErrorAutomationStatusListState -> {
                    binding?.also { binding ->
                        binding.progress.visibility = View.INVISIBLE
                        binding.refreshLayout.apply {
                            visibility = View.INVISIBLE
                            isRefreshing = false
                        }
                    }
                    when {
                        // On the first error, making the stub visible inflates it and the inflate
                        // listener fills in the layout. Later errors reuse that layout and only
                        // update its message.
                        emptyBinding == null -> binding?.stub?.visibility = View.VISIBLE
                        else -> emptyBinding?.root?.also { empty ->
                            empty.visibility = View.VISIBLE
                            empty.setText(it.errorMessage)
                        }
                    }
                }
                is EmptyAutomationStatusListState -> {
                    binding?.also { binding ->
                        binding.progress.visibility = View.INVISIBLE
                        binding.refreshLayout.apply {
                            visibility = View.VISIBLE
                            isRefreshing = false
                        }

                        // The empty state still shows the switch row, so exclusion can be changed
                        // even when there are no statuses.
                        setAutomationStatuses(
                            statuses = null,
                            hasExcludeSwitch = deviceInfoViewModel.excludeFromAutomations.value
                                ?: false
                        )
                    }
                    emptyBinding?.root?.visibility = View.GONE
                }
                is AvailableAutomationStatusListState -> {
                    binding?.also { binding ->
                        binding.progress.visibility = View.INVISIBLE
                        binding.refreshLayout.apply {
                            visibility = View.VISIBLE
                            isRefreshing = false
                        }

                        setAutomationStatuses(
                            statuses = it.list,
                            hasExcludeSwitch = deviceInfoViewModel.excludeFromAutomations.value
                                ?: false
                        )
                    }
                    emptyBinding?.root?.visibility = View.GONE
                }
            }
        }
        // Only failed responses show a message, built from the response and anchored to the root
        // view.
        observeServerResponse(43) { it: ServerResponse ->
            if (!it.isSuccess) {
                AppSnackbar.makeSuccessText(
                    binding!!.root,
                    ResponseMessages.getFragmentMessage(this, it)
                )
            }
        }
    }

}
