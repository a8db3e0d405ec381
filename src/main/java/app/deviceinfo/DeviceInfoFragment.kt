/*
 * Shows one device's detail screen: a toolbar, a row of tabs and a child fragment for the selected
 * tab, all driven by activity-scoped view models. Tapping a tab writes `selectedTab`, and the
 * `selectedTab` observer then calls `showPage`, which swaps the child fragment and records an
 * analytics event. The Options menu builds a dialog from the device permissions. Choices come back
 * through `onOptionSelected`, `onDeleteData` and `onConfirm`, which send server actions through
 * `handleServerAction`. Results arrive in the `observeResponse` handlers set up in
 * `onViewCreated`, where a reconfigure result leads straight into a reprovision-token request.
 */
package app.deviceinfo

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.RequiresApi
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.fragment.app.activityViewModels
import cc.zenbefen.device.viewmodel.DeviceInfoViewModel
import cc.zenbefen.metafields.device.viewmodel.MetaFieldListViewModel
import cc.zenbefen.theme.material.ZenbefenSnackbar
import cc.zenbefen.theme.material.applyAppBarInsets
import com.zenbefen.android.model.core.enums.DeleteType
import com.zenbefen.android.model.core.enums.PageType
import com.zenbefen.android.model.core.widget.weltera.TileTemplate
import com.zenbefen.android.model.protocol.Action
import com.zenbefen.android.model.protocol.ServerResponse
import com.zenbefen.android.model.protocol.action.device.DeleteDeviceAction
import com.zenbefen.android.model.protocol.action.device.DeleteDeviceDataAction
import com.zenbefen.android.model.protocol.action.device.GetReprovisionTokenAction
import com.zenbefen.android.model.protocol.action.device.ReconfigureDeviceAction
import com.zenbefen.android.model.protocol.action.page.GetPageDashboardAction
import com.zenbefen.android.model.protocol.response.device.ProvisionTokenResponse
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.tabs.TabLayout
import app.ui.binding4.TabbedFragmentBinding
import defaulttab.DefaultTabFragments
import com.zenbefen.android.R
import app.device.state.DefaultPageTab
import app.device.state.DevicePermissions
import app.device.state.EmptyState
import app.device.state.DeviceInfoTab
import app.device.state.TimelineTab
import app.device.state.PageDeviceTab
import app.device.state.PageTabBase
import app.device.state.ProvisionTokenState
import app.zenbefen.slider.ConfirmDialog
import app.zenbefen.slider.DialogHelper
import app.zenbefen.slider.OptionsDialogs
import app.zenbefen.slider.OptionsDialogs.OptionItem
import infotab.InfoTabFragment
import app.di.ComponentManager
import app.logevents.ui.TimelineFragment
import app.logging.LogManager
import app.viewmodel.ActivityViewModel
import app.notification.NotificationChannels
import pagefactory.StateHolder
import app.ui.layout.LayoutStrategy
import app.ui.layout.PaddingAnimationListener
import app.ui.layout.TabModeStrategy
import app.ui.layout.collapseSidePanel
import app.ui.layout.finishActivity
import app.ui.layout.getZenbefenApp
import app.ui.layout.getDashboardRepository
import app.ui.layout.handleServerAction
import layout.observeResponse
import app.util.ResponseMessages.getFragmentMessage as getErrorMessage
import app.util.toBundle

/**
 * Implements the option, confirm and erase-data listener interfaces, so dialog choices come back
 * as calls to `onOptionSelected`, `onConfirm` and `onDeleteData`. The binding is valid only from
 * `onCreateView` onward, so every `getBinding()` caller must run after the view exists.
 */
class DeviceInfoFragment :
    HiltFragmentBase(),
    ConfirmDialog.ConfirmDialogListener,
    OptionsDialogs.OptionListener,
    BarcodeFragmentFactory.DeleteDataListener {

    /**
     * Used only by the Edit menu item to build the widget-list intent for a custom page tab, so it
     * must be set before that item is tapped.
     */
    lateinit var intentProvider: ComponentManager

    /**
     * Builds the child fragment for a `PageDeviceTab` in `showPage`; a null result leaves the
     * container unchanged.
     */
    lateinit var deviceFragmentFactory: StateHolder

    /**
     * Nullable because it is assigned in `onCreateView`; `getBinding()` asserts it is non-null.
     */
    private var binding: TabbedFragmentBinding? = null

    /**
     * `activityViewModels()` scopes these to the host activity, so the device id, tabs,
     * permissions and selected tab are shared with the activity's other fragments and survive view
     * recreation.
     */
    private val deviceInfoViewModel: DeviceInfoViewModel by activityViewModels()
    private val metaFieldListViewModel: MetaFieldListViewModel by activityViewModels()
    private val pageViewModel: ActivityViewModel by activityViewModels()

    /**
     * Lazy so that one single instance is added and removed; `removeOnTabSelectedListener` only
     * detaches the same reference that was added.
     */
    private val tabListener by lazy {
        object : TabLayout.OnTabSelectedListener {

            override fun onTabReselected(tab: TabLayout.Tab) {}

            /**
             * Tags are set in `updateTabs`; storing the tag in `selectedTab` is what triggers
             * `showPage` through its observer, rather than calling `showPage` here.
             */
            override fun onTabSelected(tab: TabLayout.Tab) {
                val tabTag = tab.tag ?: return

                // Tags of any other type are ignored, so neither the selection nor the side panel
                // changes.
                if (tabTag is PageTabBase) {
                    deviceInfoViewModel.selectedTab.value = tabTag
                    collapseSidePanel()
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
        }
    }

    /**
     * Registered as a field initializer because `registerForActivityResult` must be called before
     * the fragment is created. Results are acted on only while a custom page tab is selected.
     */
    private val intentLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
        val selectedTab = deviceInfoViewModel.selectedTab.value

        if (selectedTab is PageDeviceTab) {
            // result code 2: rebuild the tab list
            if (activityResult.resultCode == 2) {
                // Any other result code reloads the dashboard of the current page instead.
                deviceInfoViewModel.buildTabs()
            } else {
                //reload page
                val deviceId = deviceInfoViewModel.deviceId.value ?: 0
                // No reload is requested when the device has no tile template or welteRa is
                // null. A missing device id falls back to 0 and is still looked up.
                getZenbefenApp().dashboardRepository.tiles?.getTemplateIdByDeviceId(deviceId)?.let { tileTemplateId ->
                    handleServerAction(GetPageDashboardAction(deviceId, tileTemplateId, selectedTab.pageId, PageType.DEVICE_INFO_TAB))
                }
            }
        }
    }

    /**
     * Throws a `NullPointerException` if called before `onCreateView` has set the binding.
     */
    private fun getBinding(): TabbedFragmentBinding {
        return binding!!
    }

    /**
     * A null device id falls back to 0; the reply is handled by the `DEVICE_RECONFIGURE` observer
     * in `onViewCreated`.
     */
    private fun sendReconfigure() {
        val deviceId = deviceInfoViewModel.deviceId.value ?: 0
        handleServerAction(ReconfigureDeviceAction(deviceId))
    }

    /**
     * Logs the tap first, with template id and name only when the device has a known tile
     * template. It then asks for confirmation; `onConfirm` matches `R.string.reconfigure` to send
     * the request.
     */
    private fun showReconfigureConfirm() {
        //tracking ======
        val deviceId = deviceInfoViewModel.deviceId.value ?: 0
        val tileTemplate = getDashboardRepository().tiles?.getTemplateByDeviceId(deviceId)
        if (tileTemplate == null) {
            getZenbefenApp().sessionTracker.trackScreen("bl_tap_devicereconfig")
        } else {
            getZenbefenApp().sessionTracker.logEventWithBundle(
                "bl_tap_devicereconfig",
                bundleOf(
                    "bl_template_id" to tileTemplate.templateId,
                    "bl_template_name" to tileTemplate.name
                )
            )
        }
        //end tracking ======

        val dialog = ConfirmDialog.createConfirmDialog(
            R.string.reconfigure,
            R.string.reconfigureMessage,
            R.string.positiveButton,
            R.string.negativeButton
        )
        dialog.show(childFragmentManager, "reconfigureConfirm")
    }

    /**
     * Shown after a failed reconfigure; confirming it (`R.string.reconfigureProceed` in
     * `onConfirm`) still requests a reprovision token.
     */
    private fun showReconfigureProceed() {
        val dialog = ConfirmDialog.createActionDialog(
            R.string.reconfigureProceed,
            R.string.reconfigureProceedMessage,
            R.string.reconfigureProceedButton
        )
        dialog.show(childFragmentManager, "reconfigureProceed")
    }

    /**
     * With fewer than two tabs the row is just hidden and its old tabs are left in place. The
     * listener is detached while rebuilding because adding the first tab to an empty `TabLayout`
     * selects it, which would otherwise write that tab into `selectedTab`.
     */
    private fun updateTabs(tabs: ArrayList<PageTabBase>, tabToSelect: PageTabBase) {
        if (tabs.size < 2) { //hide tabs
            getBinding().tabLayout.visibility = View.GONE
        } else {
            getBinding().tabLayout.removeOnTabSelectedListener(tabListener)
            getBinding().tabLayout.removeAllTabs()

            var selectedTab: TabLayout.Tab? = null

            // Each tab's title comes from its type: fixed strings for the info, timeline and
            // default tabs, and the server-given title for a custom page.
            tabs.forEach { tab ->
                val layoutTab = getBinding().tabLayout.newTab().setTag(tab)

                //device_info
                if (tab is DeviceInfoTab) layoutTab.setText(R.string.device_info_tab_text) else
                //log_events
                    if (tab is TimelineTab) layoutTab.setText(R.string.log_events_tab_text) else
                    //default page
                        if (tab is DefaultPageTab) layoutTab.setText(R.string.default_tab_text) else
                        //custom page
                            if (tab is PageDeviceTab) layoutTab.text = tab.title

                // Matching uses `==`. For example, with tabs [`DeviceInfoTab`, `TimelineTab`,
                // custom "Energy"] and `tabToSelect` = `TimelineTab`, the second layout tab is
                // selected; with no match `selectedTab` stays null.
                if (tabToSelect == tab) {
                    selectedTab = layoutTab
                }

                getBinding().tabLayout.addTab(layoutTab)
            }

            // Selected before the listener is re-added so this programmatic selection is not
            // written back to the view model.
            getBinding().tabLayout.selectTab(selectedTab, true)
            getBinding().tabLayout.addOnTabSelectedListener(tabListener)

            getBinding().tabLayout.visibility = View.VISIBLE
        }
    }

    /**
     * The reply is handled by the `GET_RE_PROVISION_TOKEN` observer, which either posts the token
     * or shows an error.
     */
    private fun sendGetReprovisionToken() {
        val deviceId = deviceInfoViewModel.deviceId.value ?: 0
        handleServerAction(GetReprovisionTokenAction(deviceId))
    }

    /**
     * `buttonId` is the string resource passed to `setId` in `showOptionsMenu`; `tag` is not used
     * and unmatched ids do nothing.
     */
    override fun onOptionSelected(tag: String?, buttonId: Int) {
        if (buttonId == R.string.deleteDevice) {
            showDeleteDeviceDialog()
        } else if (buttonId == R.string.reconfigure) {
            showReconfigureConfirm()
        } else if (buttonId == R.string.eraseData) {
            // The erase-data picker reports its selection back through `onDeleteData`.
            val dialog = BarcodeFragmentFactory()
            dialog.show(childFragmentManager, "delete")
        } else if (buttonId == R.string.notifications && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            openNotificationSettings()
        }
    }

    /**
     * Needs the binding, so it may only be called once the view has been created.
     */
    override fun createOrientationHelper(): LayoutStrategy {
        return TabModeStrategy(getBinding().tabLayout)
    }

    fun onPageChanged(position: Int) {}

    /**
     * Inflates the binding, then wires the insets, the back navigation and the toolbar menu before
     * returning the root view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = TabbedFragmentBinding.inflate(inflater, container, false)
        val root = getBinding().root
        val fragmentContainer = getBinding().fragmentContainer
        binding?.let {
            root.addOnLayoutChangeListener(PaddingAnimationListener(fragmentContainer, true))
            root.applyAppBarInsets(it.appBar) { _, _ -> }

            it.toolbar.setNavigationBack()
            it.toolbar.setNavigationOnClickListener {
                finishActivity()
            }
            it.toolbar.inflateMenu(R.menu.menu_page_edit)
            it.toolbar.setMenuItemIcon(R.id.menuEdit, R.string.editIcon)
            it.toolbar.setMenuItemIcon(R.id.menuOptions, R.string.optionsIcon)
            // Returns true for the two handled items even when Edit does nothing, which happens
            // when the tab is not a custom page or the device has no template id.
            it.toolbar.setOnMenuItemClickListener { item: MenuItem ->
                if (item.itemId == R.id.menuEdit) {
                    val selectedTab = deviceInfoViewModel.selectedTab.value

                    if (selectedTab is PageDeviceTab) {
                        val deviceId = deviceInfoViewModel.deviceId.value ?: 0
                        getZenbefenApp().dashboardRepository.tiles?.getTemplateIdByDeviceId(deviceId)?.let { templateId ->
                            //send page intent
                            intentLauncher.launch(
                                intentProvider.createWidgetListIntent(
                                    requireContext(),
                                    templateId,
                                    selectedTab.pageId,
                                    PageType.DEVICE_INFO_TAB
                                )
                            )
                        }
                    }

                    return@setOnMenuItemClickListener true
                } else if (item.itemId == R.id.menuOptions) {
                    showOptionsMenu()
                    return@setOnMenuItemClickListener true
                }
                false
            }
        }
        return root
    }

    /**
     * Detaches the navigation and tab listeners so the old views hold no callbacks into this
     * fragment.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding?.let {
            it.toolbar.setNavigationOnClickListener(null)
            it.tabLayout.removeOnTabSelectedListener(tabListener)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ViewCompat.requestApplyInsets(view)

        // Enables Options only when actions are allowed and at least one of delete, provisioning
        // or data removal is supported. For example, `actionsAllowed` = true with all three false
        // leaves it disabled. A null value keeps the current state.
        deviceInfoViewModel.permissions.observe(
            viewLifecycleOwner
        ) { permissionsOrNull: DevicePermissions? ->
            val permissions = permissionsOrNull ?: return@observe
            var hasMenuAllowed = true
            if (!permissions.isDeleteSupported && !permissions.isProvisioningSupported && !permissions.isDeviceDataRemovalSupported) {
                hasMenuAllowed = false
            }
            getBinding().toolbar.setMenuItemEnabled(R.id.menuOptions, permissions.actionsAllowed && hasMenuAllowed)
        }
        // Until something has been selected, the info tab is treated as selected.
        deviceInfoViewModel.tabs.observe(viewLifecycleOwner) { tabs: ArrayList<PageTabBase> ->
            val selectedTabValue: PageTabBase =
                deviceInfoViewModel.selectedTab.value ?: DeviceInfoTab
            updateTabs(tabs, selectedTabValue)
        }
        // `LiveData` redelivers its latest value to a new observer, so after view recreation the
        // current tab's page is shown again.
        deviceInfoViewModel.selectedTab.observe(
            viewLifecycleOwner
        ) { tab: PageTabBase -> showPage(tab) }
        metaFieldListViewModel.deviceName.observe(viewLifecycleOwner) { name: String? ->
            getBinding().toolbar.setTitle(name)
        }

        // Only failures are surfaced, as a long snackbar; successful edits produce no message
        // here.
        observeResponse(Action.EDIT_DEVICE) { response: ServerResponse ->
            if (!response.isSuccess) {
                val layout = getBinding().contentLayout
                val message = getErrorMessage(this, response)
                ZenbefenSnackbar.makeSuccessText(layout, message).setDuration(BaseTransientBottomBar.LENGTH_LONG).show()
            }
        }

        //reprovision ======
        observeResponse(Action.GET_RE_PROVISION_TOKEN) { response: ServerResponse ->
            if (response is ProvisionTokenResponse) {
                // The token must be present and non-empty before the provisioning state is posted
                // to the activity view model. Responses of other types are ignored.
                if (response.isSuccess && !response.getToken().isNullOrEmpty()) {
                    pageViewModel.postAction(ProvisionTokenState(response.getToken()!!))
                } else {
                    DialogHelper.errorDialog(R.string.reconfigure, getErrorMessage(this, response))
                        .show(childFragmentManager, "error")
                }
            }
        }

        // Both outcomes lead to a token request: success requests it at once, and failure asks
        // first through the proceed dialog.
        observeResponse(Action.DEVICE_RECONFIGURE) { response: ServerResponse ->
            if (response.isSuccess) {
                sendGetReprovisionToken()
            } else {
                showReconfigureProceed()
            }
        }

        observeResponse(Action.DELETE_DEVICE_DATA) { response: ServerResponse ->
            if (response.isSuccess) {
                val layout = getBinding().root
                ZenbefenSnackbar.makeInfo(layout, R.string.successMessage).show()
            } else {
                DialogHelper.errorDialogWithoutTitle(getErrorMessage(this, response))
                    .show(childFragmentManager, "error")
            }
        }

        //delete ======
        observeResponse(Action.DELETE_DEVICES) { response: ServerResponse ->
            if (response.isSuccess) {
                // Posting `EmptyState` to the shared activity view model is the only reaction to a
                // successful delete here.
                pageViewModel.postAction(EmptyState)
            } else {
                DialogHelper.errorDialog(R.string.deleteDevice, getErrorMessage(this, response))
                    .show(childFragmentManager, "error")
            }
        }
    }

    /**
     * Returns early when permissions are unknown or actions are not allowed. Items are appended in
     * a fixed order: notifications, reconfigure, erase data, delete. For example, on API 25 with
     * only delete supported the dialog has one item. When no item qualifies, no dialog is shown.
     */
    private fun showOptionsMenu() {
        val permissions = deviceInfoViewModel.permissions.value
        if (permissions == null || !permissions.actionsAllowed)
            return

        //tracking ===============
        getZenbefenApp().sessionTracker.trackScreen("bl_tap_deviceactions")
        //end tracking ===============

        var items = arrayOf<OptionItem>()

        if (isOreoOrLater) {
            items = items.plus(
                OptionItem.create(10, R.string.notifications)
                    .setId(R.string.notifications)
                    .setTitle(R.string.notifications_title)
                    .setStyle(1)
                    .build()
            )
        }

        // `enabled` must be exactly true; a null value hides the reconfigure item.
        if (deviceInfoViewModel.permissions.value?.isProvisioningSupported == true && deviceInfoViewModel.enabled.value == true) {
            items = items.plus(
                OptionItem.create(10, R.string.reconfigure)
                    .setId(R.string.reconfigure)
                    .setDescription(R.string.reconfigure_description)
                    .setTitle(R.string.reconfigure_title)
                    .setStyle(1)
                    .build()
            )
        }

        if (deviceInfoViewModel.permissions.value?.isDeviceDataRemovalSupported == true) {
            items = items.plus(
                OptionItem.create(14, R.string.eraseData)
                    .setId(R.string.eraseData)
                    .setDescription(R.string.erase_data_description)
                    .setTitle(R.string.erase_data_title)
                    .setStyle(4)
                    .build()
            )
        }

        if (deviceInfoViewModel.permissions.value?.isDeleteSupported == true) {
            items = items.plus(
                OptionItem.create(14, R.string.deleteDevice)
                    .setId(R.string.deleteDevice)
                    .setDescription(R.string.delete_description)
                    .setTitle(R.string.delete_title)
                    .setStyle(4)
                    .build()
            )
        }

        if (items.isEmpty()) {
            return
        }

        val dialog = OptionsDialogs.create(R.string.options_title, items)
        dialog.show(childFragmentManager, "options")
    }

    /**
     * A null device id falls back to 0; the `DELETE_DEVICES` observer handles the reply.
     */
    private fun sendDeleteDevice() {
        val deviceId = deviceInfoViewModel.deviceId.value ?: 0
        handleServerAction(DeleteDeviceAction(deviceId))
    }

    /**
     * Confirms an erase of all data; `onConfirm` maps `R.string.deleteData` to a
     * `DeleteDeviceDataAction` with `DeleteType.ALL`.
     */
    private fun showDeleteDataDialog() {
        val dialog = ConfirmDialog.createActionDialog(
            R.string.deleteData,
            R.string.deleteDataMessage,
            R.string.deleteDataButton,
            isReducedVersion = true
        )
        dialog.show(childFragmentManager, "deleteData")
    }

    /**
     * Logs the tap (with template details when known), then asks for confirmation; `onConfirm`
     * maps `R.string.deleteDevice` to `sendDeleteDevice`.
     */
    private fun showDeleteDeviceDialog() {
        //tracking ======
        val deviceId = deviceInfoViewModel.deviceId.value ?: 0
        val tileTemplate = getDashboardRepository().tiles?.getTemplateByDeviceId(deviceId)
        if (tileTemplate == null) {
            getZenbefenApp().sessionTracker.trackScreen("bl_tap_devicedelete")
        } else {
            getZenbefenApp().sessionTracker.logEventWithBundle(
                "bl_tap_devicedelete",
                bundleOf(
                    "bl_template_id" to tileTemplate.templateId,
                    "bl_template_name" to tileTemplate.name
                )
            )
        }
        //end tracking ======

        val dialog = ConfirmDialog.createConfirmDialog(
            R.string.deleteDevice,
            R.string.deleteDeviceMessage,
            R.string.positiveButton,
            R.string.negativeButton,
            isReducedVersion = true
        )
        dialog.show(childFragmentManager, "deleteDevice")
    }

    /**
     * Creates the per-device notification channel and opens its settings screen. A missing account
     * id becomes 0 and the `Long` is cut to `Int` by `toInt()`, so 4294967297L becomes 1.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    private fun openNotificationSettings() {
        val deviceId = deviceInfoViewModel.deviceId.value ?: 0
        val tileTemplate = getDashboardRepository().tiles?.getTemplateByDeviceId(deviceId)
        if (tileTemplate == null) {
            getZenbefenApp().sessionTracker.trackScreen("bl_tap_devicenotifications")
        } else {
            getZenbefenApp().sessionTracker.logEventWithBundle(
                "bl_tap_devicenotifications",
                bundleOf(
                    "bl_template_id" to tileTemplate.templateId,
                    "bl_template_name" to tileTemplate.name
                )
            )
        }

        val creator = NotificationChannels

        val channelId = creator.createDeviceChannel(requireContext(), (getZenbefenApp().accountRepository.account?.id ?: 0L).toInt(), deviceInfoViewModel.deviceId.value ?: 0, metaFieldListViewModel.deviceName.value)
        // If no activity handles the channel-settings intent, the app's details screen in system
        // settings is opened instead.
        try {
            val intent = creator.createChannelSettingsIntent(requireContext(), channelId)
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            LogManager.logError("Device", "", e)

            val packageUri = Uri.fromParts("package", requireContext().packageName, null)
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageUri)
            startActivity(intent)
        }
    }

    /**
     * Only the exact list [`ALL`] goes through the confirm dialog and returns without sending
     * anything. Any other list, including `ALL` together with other types or an empty list, logs
     * one event per type and sends the request directly.
     */
    override fun onDeleteData(vararg deleteTypes: DeleteType) {
        //tracking ===============
        var tileTemplate: TileTemplate? = null
        //device data

        if (deleteTypes.size == 1 && deleteTypes[0] == DeleteType.ALL) {
            val deviceId = deviceInfoViewModel.deviceId.value ?: 0
            tileTemplate = getDashboardRepository().tiles?.getTemplateByDeviceId(deviceId)
            if (tileTemplate == null) {
                getZenbefenApp().sessionTracker.trackScreen("bl_tap_deviceerasedata")
            } else {
                getZenbefenApp().sessionTracker.logEventWithBundle(
                    "bl_tap_deviceerasedata",
                    bundleOf(
                        "bl_device_erase_data_type" to DeleteType.ALL.name,
                        "bl_template_id" to tileTemplate.templateId,
                        "bl_template_name" to tileTemplate.name
                    )
                )
            }
            showDeleteDataDialog()
            return
        }

        val deviceId = deviceInfoViewModel.deviceId.value ?: 0
        tileTemplate = getDashboardRepository().tiles?.getTemplateByDeviceId(deviceId)

        if (tileTemplate == null) {
            for (type in deleteTypes) {
                getZenbefenApp().sessionTracker.logEventWithBundle(
                    "bl_tap_deviceerasedata",
                    bundleOf(
                        "bl_device_erase_data_type" to type.name
                    )
                )
            }
        } else {
            for (type in deleteTypes) {
                getZenbefenApp().sessionTracker.logEventWithBundle(
                    "bl_tap_deviceerasedata",
                    bundleOf(
                        "bl_device_erase_data_type" to type.name,
                        "bl_template_id" to tileTemplate.templateId,
                        "bl_template_name" to tileTemplate.name
                    )
                )
            }
        }
        //end tracking ===============

        handleServerAction(
            DeleteDeviceDataAction(
                deviceInfoViewModel.deviceId.value ?: 0,
                *deleteTypes
            )
        )
    }

    /**
     * `actionId` is the title resource of the confirmed dialog; ids not listed are ignored.
     */
    override fun onConfirm(actionId: Int) {
        if (actionId == R.string.reconfigure) {
            sendReconfigure()
        } else if (actionId == R.string.reconfigureProceed) {
            sendGetReprovisionToken()
        } else if (actionId == R.string.deleteDevice) {
            sendDeleteDevice()
        } else if (actionId == R.string.deleteData) {
            handleServerAction(
                DeleteDeviceDataAction(
                    deviceInfoViewModel.deviceId.value ?: 0,
                    DeleteType.ALL
                )
            )
        }
    }

    /**
     * Records the screen or event first, using the custom page's analytics data as a bundle when
     * it has any. It then replaces the child fragment; `commit()` runs the replacement
     * asynchronously.
     */
    private fun showPage(tab: PageTabBase) {
        val layoutName = tab.analyticsName
        if (!layoutName.isNullOrEmpty()) {
            if (tab is PageDeviceTab) {
                if (tab.analyticsData.isNullOrEmpty()) {
                    getZenbefenApp().sessionTracker.trackScreen(layoutName)
                } else {
                    getZenbefenApp().sessionTracker.logEventWithBundle(layoutName, tab.analyticsData.toBundle())
                }
            } else {
                getZenbefenApp().sessionTracker.trackScreen(layoutName)
            }
        }

        if (tab is DeviceInfoTab) {
            binding?.toolbar?.setMenuItemEnabled(R.id.menuEdit, false)
            //info tab
            childFragmentManager.beginTransaction().replace(
                getBinding().fragmentContainer.id, InfoTabFragment()
            ).commit()
        } else if (tab is TimelineTab) {
            binding?.toolbar?.setMenuItemEnabled(R.id.menuEdit, false)
            //logs tab
            childFragmentManager.beginTransaction().replace(
                getBinding().fragmentContainer.id, TimelineFragment()
            ).commit()
        } else if (tab is DefaultPageTab) {
            binding?.toolbar?.setMenuItemEnabled(R.id.menuEdit, false)
            val deviceId = deviceInfoViewModel.deviceId.value ?: 0
            childFragmentManager.beginTransaction().replace(
                getBinding().fragmentContainer.id, DefaultTabFragments.create(deviceId)
            ).commit()
        } else if (tab is PageDeviceTab) {
            val account = getZenbefenApp().accountRepository.account
            // Edit is enabled only on custom pages and only for developer accounts; a null account
            // counts as non-developer.
            binding?.toolbar?.setMenuItemEnabled(R.id.menuEdit, account?.isDeveloper ?: false)
            // A null fragment from the factory leaves the previously shown child fragment in the
            // container.
            deviceFragmentFactory.createFragment(
                deviceInfoViewModel.deviceId.value ?: 0,
                tab.pageId
            )?.let {
                childFragmentManager.beginTransaction()
                    .replace(getBinding().fragmentContainer.id, it)
                    .commit()
            }
        }
    }

    companion object {
        /**
         * Evaluated once, when the companion object is first used, since the SDK level cannot
         * change while the app runs.
         */
        private val isOreoOrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
    }
}
