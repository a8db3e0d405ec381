/*
 * Shows one dashboard of widgets for a group, a device tile or a page of a device inside an
 * ActiveWidgetsDashboardLayout, and keeps it in step with server responses. onCreateView inflates
 * the binding and wires the layout to click, action and permission handlers. onViewCreated
 * registers server listeners and may call loadDashboard, which shows the progress indicator and
 * sends the fetch action for dashBoardType. The matching response listener hides the loader, at
 * once or through a delayed Handler message, or shows an empty or error child fragment on failure.
 * The widget list is read from the dashboard repository by targetId each time it is needed, and
 * later sync, graph and refresh responses update single widgets looked up in it.
 */
package app.dashboard

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import dashboard.DashboardActionHandler
import dashboard.Repository
import app.binding5.ActiveDashboardBinding
import app.device.fragment.PermissionRationaleDialog
import app.menu.FragmentProvider
import app.menu.BarcodeFragmentFactory as MenuFragmentIds
import app.menu.WidgetMenuListener
import app.overlay.ConfigProvider
import app.overlay.SessionProvider
import app.zenbefen.slider.ListPickerDialogFragment
import app.stream.cache.WidgetGrayOutPolicy
import app.ui.layout.PermissionHelper
import app.ui.layout.addServerListener
import app.ui.layout.addServerListeners
import app.ui.layout.getAppCache
import app.ui.layout.getZenbefenApp
import app.ui.layout.getDashboardRepository
import app.ui.layout.handleServerAction
import app.util.getIntentParcelable
import app.util.isSparseArrayNullOrEmpty
import app.util.NumberParser
import app.util.toBundle
import app.widget.adapter.WidgetActions
import app.widget.adapter.WidgetEventHandler
import cc.zenbefen.dashboard.AbstractDashboardCallback
import cc.zenbefen.dashboard.AbstractWidgetsDashboardLayout
import cc.zenbefen.dashboard.ActiveWidgetsDashboardLayout
import cc.zenbefen.dashboard.WidgetAction
import cc.zenbefen.dashboard.WidgetChangeListener
import com.zenbefen.android.model.additional.PermissionRationale
import com.zenbefen.android.model.core.WidgetList
import com.zenbefen.android.model.core.datastream.WidgetDataStream
import com.zenbefen.android.model.core.enums.DashBoardType
import com.zenbefen.android.model.core.enums.PageType
import com.zenbefen.android.model.core.enums.WidgetType
import com.zenbefen.android.model.core.widget.Widget
import com.zenbefen.android.model.core.widget.controllers.PageInfo
import com.zenbefen.android.model.core.widget.interfaces.Menu
import com.zenbefen.android.model.protocol.AbstractErrorServerResponse
import com.zenbefen.android.model.protocol.ServerAction
import com.zenbefen.android.model.protocol.ServerResponse
import com.zenbefen.android.model.protocol.action.page.GetPageDashboardAction
import com.zenbefen.android.model.protocol.action.widget.GetDeviceDashboardAction
import com.zenbefen.android.model.protocol.action.widget.GetGroupDashboardAction
import com.zenbefen.android.model.protocol.response.page.PageDashboardResponse
import com.zenbefen.android.model.protocol.response.user.LoginResponse
import com.zenbefen.android.model.protocol.response.widget.DeviceDashboardResponse
import com.zenbefen.android.model.protocol.response.widget.GraphDataResponse
import com.zenbefen.android.model.protocol.response.widget.GroupDashboardResponse
import com.zenbefen.android.model.protocol.response.widget.RefreshGroupWidgetResponse
import com.zenbefen.android.model.protocol.response.widget.RefreshPageWidgetResponse
import com.zenbefen.android.model.protocol.response.widget.RefreshTileWidgetResponse
import com.zenbefen.android.model.protocol.response.widget.SetWidgetPropertyResponse
import com.zenbefen.android.model.protocol.response.widget.SyncValueResponse
import javax.inject.Inject

/**
 * Subclasses pass the dashboard type, the optional page type and page index; dashBoardType decides
 * which repository list is read, which fetch action is sent and which server codes are listened
 * to. pageType is open so a subclass can supply it, and the PAGE branches read it again each time
 * they run.
 */
abstract class DashboardFragment(
    protected val dashBoardType: DashBoardType,
    protected open val pageType: PageType?,
    protected var pageIndex: Int,
    keepState: Boolean
) : DashboardLayoutTarget<ActiveWidgetsDashboardLayout>(keepState),
    ListPickerDialogFragment.OnSelectionChangedListener,
    BaseFragment.RefreshListener, PermissionRationaleDialog.QrScannerListener {

    /**
     * Main-looper handler that exists only between onViewCreated and onDestroyView. It carries the
     * delayed end-of-load message.
     */
    private var handler: Handler? = null

    /**
     * Id the repository lists and server responses are matched against. It is a group id for
     * GROUP, and a device id for TILE and PAGE, because loadDashboard looks it up with
     * getGroupById or getTileByDeviceId.
     */
    protected var targetId: Int = 0
    /**
     * Set from a failed dashboard response. It is cleared when an empty widget list loads, and
     * read by showDashboardFragment to choose the error fragment over the empty one.
     */
    private var errorMessage: String? = null
    /**
     * True from loadDashboard until a dashboard response arrives. onResume uses it to avoid
     * sending a second fetch while one is pending.
     */
    private var loadInProgress: Boolean = false

    @Inject
    lateinit var disabledModeHelper: WidgetGrayOutPolicy

    @Inject
    lateinit var dashboardActionHandler: DashboardActionHandler

    @Inject
    lateinit var menuWidgetActionHandler: WidgetMenuListener

    @Inject
    lateinit var widgetViewOverlayHelper: SessionProvider

    @Inject
    lateinit var widgetLimit: ConfigProvider

    @Inject
    lateinit var widgetActionIntentProvider: Repository

    @Inject
    lateinit var emptyDashboardFragmentFactory: FragmentProvider
    private val listenerManager: PermissionRationaleDialog.QrScannerState by lazy { PermissionRationaleDialog.QrScannerState() }

    private var binding: ActiveDashboardBinding? = null
    /**
     * Widget indices waiting for the location permission outcome. Null means no request is open;
     * the three PermissionHelper callbacks reset it to null.
     */
    private var selectedWidgetIds: IntArray? = null

    private val permissionHelper: PermissionHelper by lazy {
        // The first two callbacks refresh every widget in the pending set that the layout can
        // still find, then clear the set. The third callback only clears it. The local copy of
        // selectedWidgetIds lets the smart cast hold inside the loop.
        PermissionHelper(PermissionRationale.LOCATION, arrayOf(
            "android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.ACCESS_FINE_LOCATION"
        ), {
            val selectedWidgetIds = selectedWidgetIds
            if (selectedWidgetIds != null) {
                for (widgetId in selectedWidgetIds) {
                    val layout = layout
                    if (layout is AbstractWidgetsDashboardLayout) {
                        val widget = layout.findWidgetById(widgetId)
                        if (widget != null) {
                            layout.refreshWidget(widget)
                        }
                    }
                }
            }
            this.selectedWidgetIds = null
        }, {
            val selectedWidgetIds = selectedWidgetIds
            if (selectedWidgetIds != null) {
                for (widgetId in selectedWidgetIds) {
                    val layout = layout
                    if (layout is AbstractWidgetsDashboardLayout) {
                        val widget = layout.findWidgetById(widgetId)
                        if (widget != null) {
                            layout.refreshWidget(widget)
                        }
                    }
                }
            }
            this.selectedWidgetIds = null
        }, {
            this.selectedWidgetIds = null
        })
    }

    /**
     * Assigned in init because activity result launchers must be registered while the fragment is
     * being constructed, before it is created.
     */
    private val widgetEditLauncher: ActivityResultLauncher<Intent>
    private val actionSender: WidgetEventHandler by lazy {
        object : WidgetEventHandler {

            /**
             * The first index opens a batch and asks for permission. If requestIfNeeded returns
             * true the batch is dropped at once; otherwise later indices are appended until a
             * callback clears it. For example, indices 3 then 7 give [3, 7], and both are
             * refreshed by the first or second callback.
             */
            override fun onIndexEvent(index: Int) {
                if (selectedWidgetIds == null) {
                    selectedWidgetIds = intArrayOf(index)
                    if (permissionHelper.requestIfNeeded(false)) selectedWidgetIds = null
                } else {
                    selectedWidgetIds = selectedWidgetIds?.plus(index)
                }
            }

            /**
             * Builds the analytics bundle from the user properties when there are any, and adds a
             * "value" entry only for a non-empty value. For example, event "tap" with value "on"
             * and no user properties logs {value=on}. A null or empty value with no properties
             * logs an empty bundle.
             */
            override fun sendPair(event: String, value: String?) {
                val analyticsParams = this@DashboardFragment.getZenbefenApp().accountRepository.userProperties
                if (value != null && !value.isEmpty()) {
                    if (analyticsParams == null) {
                        this@DashboardFragment.getZenbefenApp().sessionTracker.logEventWithBundle(event, bundleOf("value" to value))
                    } else {
                        val bundle = analyticsParams.toBundle()
                        bundle.putString("value", value)
                        this@DashboardFragment.getZenbefenApp().sessionTracker.logEventWithBundle(event, bundle)
                    }
                } else if (analyticsParams == null) {
                    this@DashboardFragment.getZenbefenApp().sessionTracker.logEventWithBundle(event, Bundle())
                } else {
                    this@DashboardFragment.getZenbefenApp().sessionTracker.logEventWithBundle(event, analyticsParams.toBundle())
                }
            }

            override fun onServerAction(action: ServerAction) {
                this@DashboardFragment.handleServerAction(action)
            }

            override fun onStringEvent(event: String) {
                // this refers to the anonymous handler, so the string is sent back through this
                // same proxy object.
                WidgetActions.sendString(this, event)
            }

            override fun onValueEvent(widgetId: Int, value: Any) {
                handleItemClick(widgetId, value)
            }
        }
    }

    private val widgetClickListener: WidgetChangeListener by lazy {
        // A widget that is both locked and blocked for its type ignores the click. Menu widgets
        // open a dialog tagged MENU_DIALOG_ID_PREFIX plus the widget id, which onSelectionChanged
        // parses back. Other widgets start an edit screen whose result comes back through
        // widgetEditLauncher.
        WidgetChangeListener { widget ->
            if (widgetViewOverlayHelper.isLocked(widget)
                && widgetViewOverlayHelper.isBlocked(requireContext(), widget.type)) {
                return@WidgetChangeListener
            }
            if (widget is Menu) {
                menuWidgetActionHandler.handleMenuAction(
                    widget,
                    this,
                    MENU_DIALOG_ID_PREFIX + widget.id
                )
            } else {
                val intent = widgetActionIntentProvider.getWidgetIntent(
                    context,
                    widget,
                    targetId,
                    dashBoardType,
                    this@DashboardFragment.pageType,
                    pageIndex
                )
                if (intent != null) {
                    widgetEditLauncher.launch(intent)
                }
            }
        }
    }

    /**
     * Read fresh from the repository on each access rather than cached, so it reflects the latest
     * stored list. PAGE yields null without a pageType, and any other dashboard type yields null
     * as well.
     */
    override val widgetList: WidgetList?
        get() = when (dashBoardType) {
            DashBoardType.GROUP -> this.getDashboardRepository().sharedLists.get(targetId)
            DashBoardType.TILE -> this.getDashboardRepository().widgetLists.get(targetId)
            DashBoardType.PAGE -> {
                if (pageType == null) {
                    null
                } else {
                    this.getDashboardRepository().getWidgetList(targetId, pageIndex, pageType!!)
                }
            }
            else -> null
        }

    /** A device's dashboard: the data streams that came with its widgets. */
    override fun widgetsDataStreams(): Array<WidgetDataStream>? =
        if (dashBoardType == DashBoardType.TILE) this.getDashboardRepository().widgetStreams.get(targetId) else null

    /**
     * Runs on the main looper about 600 ms after a successful dashboard response that found the
     * layout empty. It re-enables pull-to-refresh, stops the spinner and hides the loader with the
     * list carried in message.obj. It returns true so the message counts as handled.
     */
    private fun handleDelayedMessage(message: Message): Boolean {
        if (message.what == WHAT_DELAYED_RESPONSE) {
            val widgetList = message.obj as WidgetList?
            val layout = layout
            layout?.isRefreshingEnabled = true
            layout?.isRefreshing = false
            hideLoadingView(widgetList)
        }
        return true
    }

    /**
     * Only RESULT_OK with a Widget parcelable under "widget" refreshes that widget. A cancelled
     * screen or missing extra changes nothing.
     */
    private fun onWidgetEditResult(activityResult: ActivityResult) {
        if (activityResult.resultCode == Activity.RESULT_OK) {
            var widget: Widget? = null
            val data = activityResult.data
            if (data != null) {
                widget = data.getIntentParcelable("widget", Widget::class.java)
            }
            if (widget != null) {
                layout?.refreshWidget(widget)
            }
        }
    }

    /**
     * A WidgetAction whose widget id is still in the current list starts its action activity.
     * textSizeMax is passed along, or -1 when no layout is attached. PageInfo values go to
     * dashboardActionHandler instead, and any other value type is ignored.
     */
    protected open fun handleItemClick(id: Int, value: Any) {
        if (value is WidgetAction) {
            val widgetList: WidgetList = widgetList ?: return
            val widget = widgetList.get(id)
            if (widget == null) {
                return
            }
            val intent = widgetActionIntentProvider.getActionIntent(
                context,
                widget,
                targetId,
                dashBoardType,
                value.actionId
            )
            if (intent != null) {
                intent.putExtra("textSizeMax", if (layout != null) layout!!.textSizeMax else -1)
                startActivity(intent)
            }
        } else if (value is PageInfo) {
            dashboardActionHandler.handlePageInfo(this, dashBoardType, targetId, value)
        }
    }

    /**
     * Sets the layout on the parent before configuring it, so later layout reads resolve to it.
     * MENU is always routed to the click listener, and every type the repository marks clickable
     * uses the same listener.
     */
    protected open fun setupDashboardLayout(dashboardLayout: ActiveWidgetsDashboardLayout) {
        super.setLayout(dashboardLayout)
        dashboardLayout.appCache = getAppCache()
        dashboardLayout.addWidgetHandler(WidgetType.MENU, widgetClickListener)
        val clickableTypes = widgetActionIntentProvider.clickableWidgets
        for (type in clickableTypes) {
            dashboardLayout.addWidgetHandler(type, widgetClickListener)
        }
    }

    /**
     * An empty list clears any previous error so showDashboardFragment falls back to the plain
     * empty screen. A non-empty list hides the child fragment container and restores
     * pull-to-refresh.
     */
    override fun onWidgetsLoaded(widgets: WidgetList) {
        super.onWidgetsLoaded(widgets)
        if (widgets.isEmpty()) {
            errorMessage = null
        } else {
            val view = binding?.fragmentContainer
            view?.visibility = View.GONE
            layout?.isRefreshingEnabled = true
            layout?.isRefreshing = false
        }
    }

    /**
     * Clears the widgets and turns off refreshing before showing a child fragment in their place.
     * A null or empty errorMessage picks the per-type empty fragment; otherwise the error text is
     * shown.
     */
    override fun showDashboardFragment() {
        layout?.clearWidgets()
        layout?.isRefreshing = false
        layout?.isRefreshingEnabled = false
        val beginTransaction = childFragmentManager.beginTransaction()
        beginTransaction.replace(
            MenuFragmentIds.fragmentContainer,
            if (errorMessage == null || errorMessage!!.isEmpty())
                emptyDashboardFragmentFactory.createFragmentFor(dashBoardType)
            else
                emptyDashboardFragmentFactory.createFragment(errorMessage!!)
        )
        beginTransaction.commit()
        binding?.fragmentContainer?.visibility = View.VISIBLE
    }

    /**
     * Pull-to-refresh is disabled only when the spinner was not already showing, so a refresh
     * started by pulling keeps its own state. If the group or tile is not found no action is sent,
     * and loadInProgress stays true until a dashboard response arrives.
     */
    override fun loadDashboard() {
        val isLoadingIndicatorVisible = binding?.progressIndicator?.let {
            it.visibility == View.VISIBLE
        } ?: false
        if (!isLoadingIndicatorVisible) {
            binding?.progressIndicator?.visibility = View.VISIBLE
            binding?.dashboardLayout?.isRefreshingEnabled = false
        }
        binding?.fragmentContainer?.visibility = View.GONE

        loadInProgress = true

        when (dashBoardType) {
            DashBoardType.GROUP -> {
                val group = this.getDashboardRepository().tiles?.getGroupById(targetId)
                if (group != null) {
                    this.handleServerAction(GetGroupDashboardAction(group))
                }
            }
            DashBoardType.TILE -> {
                val tile = this.getDashboardRepository().tiles?.getTileByDeviceId(targetId)
                if (tile != null) {
                    this.handleServerAction(GetDeviceDashboardAction(tile))
                }
            }
            DashBoardType.PAGE -> {
                val tile = this.getDashboardRepository().tiles?.getTileByDeviceId(targetId)
                if (tile != null) {
                    this.handleServerAction(
                        GetPageDashboardAction(targetId, tile.templateId, pageIndex, pageType)
                    )
                }
            }
            else -> {}
        }
    }

    override fun hideLoadingView(widgetList: WidgetList?) {
        super.hideLoadingView(widgetList)
        binding?.progressIndicator?.visibility = View.GONE
    }

    /**
     * A pull-to-refresh simply runs the full fetch again.
     */
    override fun onRefreshRequested() {
        loadDashboard()
    }

    override fun addScanListener(listener: PermissionRationaleDialog.QrScannerCallback) {
        listenerManager.addListener(listener)
    }

    override fun requestPermission(permissionRationale: PermissionRationale) {
        listenerManager.requestPermission(permissionRationale)
    }

    /**
     * Acts only on tags built by the click listener. For example, "menuWidget_12" yields the
     * suffix "12", and widget 12 is handled only if it is a Menu in the current list.
     */
    override fun onSelectionChanged(widgetTag: String?, value: Int, color: String?) {
        if (widgetTag != null && widgetTag.startsWith(MENU_DIALOG_ID_PREFIX) && layout != null) {
            val menuWidgetId =
                NumberParser.parseIntOrMinusOne(widgetTag.substring(MENU_DIALOG_ID_PREFIX.length))
            val widgetList: WidgetList = widgetList ?: return
            val currentWidget = widgetList.get(menuWidgetId)
            if (currentWidget is Menu) {
                menuWidgetActionHandler.handleWidgetMenuAction(
                    currentWidget,
                    value,
                    color,
                    this,
                    layout!!
                )
            }
        }
    }

    /**
     * Identity mapping by default, so widget ids are used as they are; subclasses may override to
     * translate them.
     */
    protected open fun applyIdMapper(dashboardLayout: ActiveWidgetsDashboardLayout) {
        dashboardLayout.setIdMapper { it }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Attached here and detached in onDestroy, so permission results are tied to the
        // fragment's lifetime rather than its view.
        permissionHelper.attachFragment(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?
    ): View {
        val binding = ActiveDashboardBinding.inflate(inflater, viewGroup, false)
        this.binding = binding
        val dashboardLayout = binding.dashboardLayout
        setupDashboardLayout(dashboardLayout)
        // Cancelling a drag reloads the whole dashboard from the server so widget positions return
        // to their stored state.
        dashboardLayout.setDashboardListener(object : AbstractDashboardCallback() {
            override fun onDragCancelled() {
                loadDashboard()
            }

            override fun onWidgetChanged(widget: Widget) {
                if(widgetViewOverlayHelper.isLocked(widget)) {
                    widgetViewOverlayHelper.isBlocked(requireContext(), widget.type)
                }
            }
        })
        dashboardLayout.setDisabledModeHelper(disabledModeHelper)
        dashboardLayout.setWidgetViewOverlayProvider(widgetViewOverlayHelper)
        // The limit is set only when enabled. onDestroyView clears it, and a successful response
        // to code 2 may set it again.
        if(widgetLimit.isLimitEnabled()) {
            dashboardLayout.setWidgetLimit(widgetLimit)
        }
        dashboardLayout.setActionSenderProxy(actionSender)
        applyIdMapper(dashboardLayout)
        return binding.root
    }

    /**
     * Pending delayed messages are removed before the binding is dropped, so handleDelayedMessage
     * never runs against a destroyed view. The layout's listeners and helpers are set to null so
     * it holds no references to this fragment.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        handler?.removeMessages(WHAT_DELAYED_RESPONSE)
        handler = null
        binding?.dashboardLayout?.let {
            it.setDashboardListener(null)
            it.setDisabledModeHelper(null)
            it.setWidgetViewOverlayProvider(null)
            it.setWidgetLimit(null)
            it.setAppCache(null)
            it.clearWidgetListeners()
        }
        binding = null
        listenerManager.release()
    }

    override fun onDestroy() {
        super.onDestroy()
        permissionHelper.detach()
    }

    override fun onPause() {
        super.onPause()
        // Removing the pending end-of-load message leaves the spinner visible. onResume then sees
        // it with loadInProgress false and reloads.
        handler?.removeMessages(WHAT_DELAYED_RESPONSE)
    }

    override fun onResume() {
        super.onResume()
        // Reloads only when a load appears stuck: the spinner is still visible but no fetch is
        // pending.
        val isProgressIndicatorVisible = binding?.progressIndicator?.visibility == View.VISIBLE
        if (isProgressIndicatorVisible && !loadInProgress) {
            loadDashboard()
        }
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        ViewCompat.requestApplyInsets(view)
        // Created before the listeners below, because the dashboard response listener posts
        // through handler.
        handler = Handler(Looper.getMainLooper(), Handler.Callback(::handleDelayedMessage))

        widgetViewOverlayHelper.register(this)

        // After a successful response with code 2, the overlay provider and widget limit are set
        // on the layout again, the limit is updated from a LoginResponse's login data, and the
        // dashboard is refetched.
        addServerListener(2) {
            if (it.isSuccess) {
                layout?.setWidgetViewOverlayProvider(widgetViewOverlayHelper)
                if(widgetLimit.isLimitEnabled()) {
                    if(it is LoginResponse) {
                        it.loginDTO?.let(widgetLimit::update)
                    }
                    layout?.setWidgetLimit(widgetLimit)
                }
                loadDashboard()
            }
        }
        // Reloads only when a successful response with code 56 arrives while the repository still
        // has no list for this target.
        addServerListener(56) {
            if (it.isSuccess && widgetList == null) {
                loadDashboard()
            }
        }

        // Group dashboards accept only non-device syncs, and other dashboards accept only device
        // syncs. In both cases targetId must match before the widget is updated.
        if (dashBoardType === DashBoardType.GROUP) {
            addServerListeners(25,
                20
            ) {
                if (it is SyncValueResponse) {
                    if (!it.isDeviceSync) {
                        if (it.targetId == targetId) {
                            widgetList?.get(it.widgetId)
                                ?.let { widget -> layout?.updateWidget(widget) }
                        }
                    }
                }
            }
        } else {
            addServerListeners(25,
                20
            ) {
                if (it is SyncValueResponse) {
                    if (it.isDeviceSync) {
                        if (it.targetId == targetId) {
                            widgetList?.get(it.widgetId)
                                ?.let { widget -> layout?.updateWidget(widget) }
                        }
                    }
                }
            }
            // Property changes refresh the widget, not just update it, and only for device-based
            // dashboards whose device id matches targetId.
            addServerListener(19) {
                if (it is SetWidgetPropertyResponse) {
                    if (it.deviceId == targetId) {
                        widgetList?.get(it.widgetId)
                            ?.let { widget -> layout?.refreshWidget(widget) }
                    }
                }
            }
        }

        // The graph data code depends on whether this is a group dashboard. The widget is matched
        // by id only, with no targetId check.
        val graphDataAction: Short =
            if (dashBoardType === DashBoardType.GROUP) 166 else 60
        addServerListener(graphDataAction) {
            if (it is GraphDataResponse) {
                widgetList?.get(it.widgetId)
                    ?.let { widget -> layout?.updateWidget(widget) }
            }
        }

        // Any other dashboard type falls back to the TILE code.
        val getDashboardAction: Short = when (dashBoardType) {
            DashBoardType.GROUP -> 250
            DashBoardType.TILE -> 190
            DashBoardType.PAGE -> 59
            else -> 190
        }
        // A successful response with an empty or missing layout defers hiding the loader by 600 ms
        // through WHAT_DELAYED_RESPONSE. Otherwise the loader is hidden at once. A failure keeps
        // any error text and shows the child fragment.
        addServerListener(getDashboardAction) {
            loadInProgress = false
            if (it.isSuccess) {
                val widgetList = extractWidgets(it)
                val layout = layout
                if (layout == null || layout.hasNoWidgets()) {
                    handler?.sendMessageDelayed(
                        handler!!.obtainMessage(WHAT_DELAYED_RESPONSE, widgetList),
                        600
                    )
                } else {
                    layout.isRefreshingEnabled = true
                    layout.isRefreshing = false
                    hideLoadingView(widgetList)
                }
            } else {
                binding?.progressIndicator?.visibility = View.GONE
                errorMessage = if (it is AbstractErrorServerResponse) it.errorMessage else null
                showDashboardFragment()
            }
        }

        // Each dashboard type listens on its own refresh code, and each response class is applied
        // only when it matches dashBoardType.
        val refreshWidgetAction: Short = when (dashBoardType) {
            DashBoardType.GROUP -> -22
            DashBoardType.TILE -> -21
            DashBoardType.PAGE -> -23
            else -> -21
        }
        addServerListener(refreshWidgetAction) {
            if (it is RefreshTileWidgetResponse) {
                if (dashBoardType === DashBoardType.TILE) {
                    widgetList?.get(it.widgetId)
                        ?.let { widget -> layout?.refreshWidget(widget) }
                }
            } else if (it is RefreshPageWidgetResponse) {
                if (dashBoardType === DashBoardType.PAGE) {
                    widgetList?.get(it.widgetId)
                        ?.let { widget -> layout?.refreshWidget(widget) }
                }
            } else if (it is RefreshGroupWidgetResponse) {
                if (dashBoardType === DashBoardType.GROUP) {
                    widgetList?.get(it.widgetId)
                        ?.let { widget -> layout?.refreshWidget(widget) }
                }
            }
        }

        if (!widgetList.isSparseArrayNullOrEmpty) {
            loadDashboard()
        }
    }

    companion object {
        private const val WHAT_DELAYED_RESPONSE = 100
        private const val MENU_DIALOG_ID_PREFIX = "menuWidget_"

        /**
         * Pulls the widget list out of whichever of the three dashboard responses arrived; any
         * other response or a missing body yields null.
         */
        private fun extractWidgets(response: ServerResponse): WidgetList? = when (response) {
            is GroupDashboardResponse -> response.objectBody?.widgets
            is DeviceDashboardResponse -> response.objectBody?.widgets
            is PageDashboardResponse -> response.objectBody?.widgets
            else -> null
        }
    }

    init {
        widgetEditLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            ::onWidgetEditResult
        )
    }
}
