/*
 * Shows and edits the widgets of one tile template, template page or group template, picked by the
 * mode, template id, page id and page type passed as arguments. Widgets come from the shared tiles
 * in the app's dashboard repository and go to the dashboard layout. Each local add, edit or delete
 * is sent to the server as the matching tile, page or group action. Server answers arrive through
 * listeners registered in onViewCreated: a failure with code 1 posts the widget to a main-looper
 * handler that resends the edit one second later, and product data-stream responses feed the
 * layout's stream provider. The selected tab of a tabs widget is saved to and restored from the
 * WelteRa cache, and events reach the host activity through DashboardListener when the activity
 * implements it.
 */
package app.dashboard.edit

import android.animation.AnimatorInflater
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import org.apache.commons.lang3.ArrayUtils as ArrayUtil
import cc.zenbefen.constructor.activity.WidgetListActivity
import cc.zenbefen.core.activity.BooleanCallback
import cc.zenbefen.core.activity.SidePanelContainer
import cc.zenbefen.dashboard.EditableWidgetsDashboardLayout
import cc.zenbefen.dashboard.exceptions.NoSpaceForWidgetException
import cc.zenbefen.dashboard.exceptions.OnlyOneWidgetAllowedException
import cc.zenbefen.theme.material.ZenbefenMaterialToolbar
import cc.zenbefen.theme.material.ZenbefenSnackbar
import com.zenbefen.android.model.additional.GridMode
import com.zenbefen.android.model.core.Page
import com.zenbefen.android.model.core.WidgetList
import com.zenbefen.android.model.core.enums.DashBoardType
import com.zenbefen.android.model.core.enums.PageType
import com.zenbefen.android.model.core.enums.WidgetType
import com.zenbefen.android.model.core.widget.Widget
import com.zenbefen.android.model.core.widget.controllers.AbstractButton
import com.zenbefen.android.model.core.widget.weltera.WelteRa
import com.zenbefen.android.model.core.widget.weltera.GroupTemplate
import com.zenbefen.android.model.core.widget.weltera.TileTemplate
import com.zenbefen.android.model.core.widget.interfaces.tabs.Tabs
import com.zenbefen.android.model.protocol.action.organization.product.GetProductDataStreamsAction
import com.zenbefen.android.model.protocol.action.widget.CreateGroupWidgetAction
import com.zenbefen.android.model.protocol.action.widget.CreateWidgetAction
import com.zenbefen.android.model.protocol.action.widget.DeleteGroupWidgetAction
import com.zenbefen.android.model.protocol.action.widget.DeleteWidgetAction
import com.zenbefen.android.model.protocol.action.widget.EditGroupWidgetAction
import com.zenbefen.android.model.protocol.action.widget.EditWidgetAction
import com.zenbefen.android.model.protocol.action.widget.GetWelteRaAction
import com.zenbefen.android.model.protocol.response.organization.product.ProductDataStreamsResponse
import com.zenbefen.android.model.protocol.response.widget.WidgetResponse
import com.zenbefen.android.utils.cache.WelteRaCache
import app.zenbefen.slider.DialogHelper
import app.ui.layout.finishActivity
import app.ui.layout.getZenbefenApp
import app.ui.layout.addServerListener
import app.ui.layout.addServerListeners
import app.ui.layout.handleServerAction
import weltera.factory.WidgetCreator
import theme.defaults.DefaultWidgetFactory
import app.datastream.format.GridResizeRuleFactory
import app.ids.LetterIds
import resourceids.MenuIds
import app.ids.ResourceIds
import app.ids.SingleIds
import app.ids.TripleIds
import app.util.IdGenerator
import app.util.ResponseMessages
import app.util.getBundleSerializable

class WidgetListFragment : EditModeHelper(true) {

    /**
     * Ids of the products whose data streams this fragment has requested. Stream responses for any
     * other product id are ignored, and a product id is only requested again once it leaves this
     * array.
     */
    private var productIds: IntArray = intArrayOf()

    // true while the activity has fragments on its back stack
    private var hasBackStackEntries: Boolean = false

    /**
     * May be assigned from outside before the view is created; onViewCreated only installs
     * DefaultWidgetFactory when nothing was set.
     */
    lateinit var widgetFactory: WidgetCreator

    private var dashboardType: DashBoardType = DashBoardType.TILE
    /**
     * -1 means no template id was passed. Cache keys use it narrowed with toInt.
     */
    private var templateId: Long = -1

    /**
     * Only read in PAGE mode, together with pageType; newInstance leaves both at -1 and null.
     */
    private var pageId: Int = -1
    private var pageType: PageType? = null

    /**
     * Id of the widget most recently added through onWidgetAdded, or -1 for none, so that a failed
     * server answer in the first widget listener can take that widget off the layout again.
     */
    private var selectedWidgetId: Int = -1

    private val sidePanelListener by lazy { SidePanelStateListener() }

    // resends a widget edit that the server answered with code 1
    private val handler by lazy {
        // The callback returns true to mark WIDGET_MESSAGE as handled; any other message falls
        // through to the handler's default handling.
        Handler(Looper.getMainLooper()) {
            if (it.what == WIDGET_MESSAGE) {
                // The message object is the widget taken from the failed WidgetResponse, so the
                // retry resends that version through editWidget and its mode-specific action.
                if (it.obj is Widget) {
                    editWidget(it.obj as Widget)
                }
                return@Handler true
            }
            return@Handler false
        }
    }

    /**
     * Resolved on every access, so it always reads the app's current cache instead of a copy held
     * by the fragment.
     */
    private val welteRaCache: WelteRaCache
        get() = getZenbefenApp().cache.constructorWelteRaCache

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Asks for window insets to be dispatched again, so the recreated view is laid out with
        // the current insets.
        ViewCompat.requestApplyInsets(view)
        if (!this::widgetFactory.isInitialized) widgetFactory = DefaultWidgetFactory()

        // Arguments are read again on every view creation. A missing mode falls back to TILE, and
        // missing ids stay at -1.
        dashboardType =
            arguments?.getBundleSerializable("mode", DashBoardType::class.java) ?: DashBoardType.TILE
        templateId = arguments?.getLong("templateId", -1) ?: -1
        pageId = arguments?.getInt("pageId", -1) ?: -1
        pageType = arguments?.getBundleSerializable("pageType", PageType::class.java)

        // After a successful response on listener 2 the WelteRa is requested again, and its reload
        // reaches loadWidgets through the base class.
        addServerListener(2) {
            if (it.isSuccess) {
                handleServerAction(GetWelteRaAction(true))
            }
        }

        // Code 1 delays a resend by 1000 ms. Any other failure removes the widget recorded in
        // selectedWidgetId, clears it back to -1, shows the server message and notifies the
        // activity. On success the returned widget goes to placeWidget.
        addServerListeners(182, 161) {
            if (!it.isSuccess) {
                if (it.code.toInt() == 1) {
                    val widgetResponse = (it as? WidgetResponse)?.widget
                    if (widgetResponse != null) {
                        val message = handler.obtainMessage(WIDGET_MESSAGE, widgetResponse)
                        handler.sendMessageDelayed(message, 1000)
                    }
                } else {
                    if (selectedWidgetId != -1) {
                        removeWidgetById(selectedWidgetId)
                        selectedWidgetId = -1
                    }
                    ZenbefenSnackbar.makeTextSnackbar(
                        binding.root,
                        ResponseMessages.getFragmentMessage(this, it)
                    ).show()
                    notifyLayoutUpdated()
                }
                return@addServerListeners
            }

            val widget = (it as? WidgetResponse)?.widget
            if (widget != null) {
                placeWidget(widget)
            }
        }

        // Handles the same way as the listener above, except that a failure other than code 1 only
        // shows the message and leaves the layout as it is.
        addServerListeners(183, 162) {
            if (!it.isSuccess) {
                if (it.code.toInt() == 1) {
                    val widgetResponse = (it as? WidgetResponse)?.widget
                    if (widgetResponse != null) {
                        val message = handler.obtainMessage(WIDGET_MESSAGE, widgetResponse)
                        handler.sendMessageDelayed(message, 1000)
                    }
                } else {
                    ZenbefenSnackbar.makeTextSnackbar(
                        binding.root,
                        ResponseMessages.getFragmentMessage(this, it)
                    ).show()
                }
                return@addServerListeners
            }

            val widget = (it as? WidgetResponse)?.widget
            if (widget != null) {
                placeWidget(widget)
            }
        }

        // A failure only shows the message. On success the widget id from the response is removed
        // from the layout and the activity is told, and a response without an id is dropped.
        addServerListeners(184, 163) {
            if (!it.isSuccess) {
                ZenbefenSnackbar.makeTextSnackbar(
                    binding.root,
                    ResponseMessages.getFragmentMessage(this, it)
                ).show()
                return@addServerListeners
            }

            val widgetId = (it as? WidgetResponse)?.widgetId ?: return@addServerListeners
            removeWidgetById(widgetId)
            notifyLayoutUpdated()
        }

        // The response must succeed, be a ProductDataStreamsResponse and belong to a product in
        // productIds, or it is ignored.
        addServerListener(227) { serverResponse ->
            if (!serverResponse.isSuccess || serverResponse !is ProductDataStreamsResponse) return@addServerListener
            val response = serverResponse as ProductDataStreamsResponse
            if (!ArrayUtil.contains(productIds, response.productId)) return@addServerListener
            val dataStreams = response.objectBody
            // A null body drops that product id, so the next loadWidgets may request its streams
            // again.
            if (dataStreams == null) {
                productIds = ArrayUtil.removeElement(productIds, response.productId)
                return@addServerListener
            }
            var removedAny = false

            // TILE and PAGE load every returned stream and always refresh. GROUP asks the provider
            // to drop stale streams and refreshes only when removeStale reports that something was
            // removed.
            if (dashboardType === DashBoardType.TILE || dashboardType === DashBoardType.PAGE) {
                dashboardLayout?.widgetDataStreamProvider?.loadFromStreams(dataStreams, 0)
                dashboardLayout?.refreshDataStreams()
            } else if (dashboardType === DashBoardType.GROUP) {
                val provider = dashboardLayout?.widgetDataStreamProvider
                if (provider != null) {
                    removedAny = provider.removeStale(dataStreams, 1)
                }
                if (removedAny) dashboardLayout?.refreshDataStreams()
            }
        }
    }

    override fun onToolbarCreated(toolbar: ZenbefenMaterialToolbar) {
        toolbar.setBackNavigation()
        // The navigation click ends the whole host activity, not only this fragment.
        toolbar.setNavigationOnClickListener { onNavigationClick(it) }
        toolbar.inflateMenu(MenuIds.widgetListMenu)
        toolbar.setMenuItemIcon(LetterIds.addItem, ResourceIds.addItemTitle)
        toolbar.setMenuItemIcon(LetterIds.closeItem, ResourceIds.closeItemTitle)
        toolbar.setOnMenuItemClickListener { onMenuItemSelected(it) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops any pending delayed resend, so no edit action is sent after the view is gone.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onPause() {
        super.onPause()

        // Paired with onResume: the side-panel listener stays registered only while the fragment
        // is resumed.
        val sidePanelHost = activity as? SidePanelContainer
        sidePanelHost?.removeListener(sidePanelListener)
    }

    override fun onResume() {
        super.onResume()

        val sidePanelHost = activity as? SidePanelContainer
        if (sidePanelHost != null) {
            sidePanelHost.addListener(sidePanelListener)
            // Elvis binds tighter than the comparison, so this reads (count ?: 0) > 0 and gives
            // false when there is no fragment manager. The close item is shown only when the back
            // stack is empty.
            hasBackStackEntries = activity?.supportFragmentManager?.backStackEntryCount ?: 0 > 0
            binding.toolbar.setMenuItemVisible(LetterIds.closeItem, !hasBackStackEntries)
        }
    }

    override fun onDashboardLayoutReady(dashboardLayout: EditableWidgetsDashboardLayout) {
        super.onDashboardLayoutReady(dashboardLayout)
        // Clicks on the tabs widget are forwarded to the host activity's onWidgetSelected.
        dashboardLayout.setWidgetListener(WidgetType.TABS) { dispatchTabsWidget(it) }
    }

    /**
     * Passing true sets the app bar elevation to 0 and removes its state-list animator; false
     * restores the dimension and the animator from resources.
     */
    private fun setAppBarElevated(elevated: Boolean) {
        val context: Context = binding.root.context
        val view = binding.appBarLayout
        view.elevation = if (elevated) 0f else view.resources.getDimension(TripleIds.first)

        // Applies only above API 22 (LOLLIPOP_MR1), so on older devices only the elevation value
        // changes.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            view.stateListAnimator = if (elevated) null
            else AnimatorInflater.loadStateListAnimator(context, SingleIds.first)
        }
    }

    /**
     * Saves the chosen tab under the key for the current mode, so loadWidgets can restore it
     * later. In PAGE mode a null pageType is saved as WIDGET.
     */
    override fun onPageChanged(pageIndex: Int) {
        if (dashboardType === DashBoardType.TILE) {
            welteRaCache.setTilesSelectedTab(templateId.toInt(), pageIndex)
        } else if (dashboardType === DashBoardType.PAGE) {
            welteRaCache.setPageSelectedTab(templateId.toInt(), pageType ?: PageType.WIDGET, pageId, pageIndex)
        } else if (dashboardType === DashBoardType.GROUP) {
            welteRaCache.setGroupsSelectedTab(templateId.toInt(), pageIndex)
        }

        (activity as? DashboardListener)?.onPageChanged(pageIndex)
    }

    /**
     * Builds a new widget of the same type, copies the source into it and gives it a fresh id from
     * IdGenerator based on the shared tiles. It returns null and shows a snackbar when the shared
     * tiles are missing or the created widget's type differs from the source.
     */
    override fun onWidgetDuplicate(widget: Widget): Widget? {
        val welteRa = getZenbefenApp().dashboardRepository.sharedTiles
        if (welteRa == null) {
            ZenbefenSnackbar.makeSnackbar(binding.root, ResourceIds.welteRaMissing).show()
            return null
        }

        val duplicatedWidget = widget.type.createWidget()
        if (duplicatedWidget.type !== widget.type) {
            ZenbefenSnackbar.makeTextSnackbar(binding.root, "This widget could not be duplicated").show()
            return null
        }
        duplicatedWidget.copy(widget)
        duplicatedWidget.id = IdGenerator.nextId(welteRa)
        return duplicatedWidget
    }

    /**
     * A button linked to a page id always consumes the click, even when that page is missing from
     * the current template. The page activity is started only when the page exists as a WIDGET
     * page, and every other widget returns false.
     */
    override fun onWidgetClicked(widget: Widget): Boolean {
        if (widget is AbstractButton) {
            val pageInfo = widget.pageInfo
            val targetPageId = pageInfo?.pageId
            if (targetPageId != null) {
                val welteRa = getZenbefenApp().dashboardRepository.sharedTiles
                val template = welteRa?.getTemplateById(templateId)
                if (template?.getPage(PageType.WIDGET, targetPageId) != null) {
                    startActivity(
                        WidgetListActivity.getPageIntent(
                            requireContext(),
                            templateId,
                            targetPageId,
                            PageType.WIDGET
                        )
                    )
                }

                return true
            }
        }
        return false
    }

    private fun dispatchTabsWidget(widget: Widget) {
        (activity as? DashboardListener)?.onWidgetSelected(widget)
    }

    /**
     * Returns null when there are no shared tiles (TILE, GROUP) or when the page cannot be
     * resolved (PAGE). Returns WidgetList.EMPTY when the template id is unknown, and in both cases
     * the layout is cleared first. Otherwise it sets the toolbar title, restores the saved tab of
     * a tabs widget, and passes the template or page to the layout.
     */
    override fun loadWidgets(): WidgetList? {
        val welteRa: WelteRa?

        var widgetList: WidgetList
        when {
            dashboardType === DashBoardType.TILE -> {
                val template: TileTemplate?

                welteRa = getZenbefenApp().dashboardRepository.sharedTiles
                if (welteRa == null) {
                    dashboardLayout?.clearWidgets()
                    return null
                }

                template = welteRa.getTemplateById(templateId)
                if (template == null) {
                    dashboardLayout?.clearWidgets()
                    return WidgetList.EMPTY
                }

                binding.toolbar.title = template.name

                widgetList = template.widgets
                val widget = widgetList.getWidgetByType(WidgetType.TABS)
                if (widget is Tabs) {
                    // A saved tab index below 0 counts as nothing saved, so the widget keeps its
                    // own selection.
                    val tabIndex = welteRaCache.getTilesSelectedTab(templateId.toInt())
                    if (tabIndex >= 0) {
                        widget.setSelection(tabIndex)
                    }
                }

                dashboardLayout?.setTileTemplate(template)

                // loading product stream
                val product = getZenbefenApp().productRepository.findProduct(template.productId)
                if (product != null) {
                    val webStreams = product.dataStreams
                    if (webStreams.isNullOrEmpty()) {
                        if (template.productId > 0 && !productIds.contains(template.productId)) {
                            productIds = intArrayOf(template.productId)
                            handleServerAction(GetProductDataStreamsAction(template.productId))
                        }
                    } else {
                        dashboardLayout?.let {
                            it.widgetDataStreamProvider.loadFromStreams(webStreams, 0)
                            it.refreshDataStreams()
                        }
                    }
                } else {
                    if (template.productId > 0 && !productIds.contains(template.productId)) {
                        productIds = intArrayOf(template.productId)
                        handleServerAction(GetProductDataStreamsAction(template.productId))
                    }
                }
            }
            dashboardType === DashBoardType.PAGE -> {
                val template: TileTemplate?
                val page: Page?

                welteRa = getZenbefenApp().dashboardRepository.sharedTiles
                template = welteRa?.getTemplateById(templateId)
                // page stays null when the shared tiles, the template or the page is missing, so
                // all three cases return null.
                page = template?.getPage(pageType, pageId)
                if (page == null) {
                    dashboardLayout?.clearWidgets()
                    return null
                }

                binding.toolbar.title = page.name

                widgetList = page.widgets
                val widget = widgetList.getWidgetByType(WidgetType.TABS)
                if (widget is Tabs) {
                    val tabIndex = welteRaCache.getPageSelectedTab(
                        templateId.toInt(),
                        pageType!!,
                        pageId,
                    )
                    if (tabIndex >= 0) {
                        widget.setSelection(tabIndex)
                    }
                }

                dashboardLayout?.showPage(
                    welteRa,
                    templateId,
                    page,
                    widgetList,
                    page.widgetDataStreams
                )

                // loading product stream
                val product = getZenbefenApp().productRepository.findProduct(template!!.productId)
                if (product != null) {
                    val webStreams = product.dataStreams
                    if (webStreams.isEmpty()) {
                        if (template.productId > 0 && !productIds.contains(template.productId)) {
                            productIds = intArrayOf(template.productId)
                            handleServerAction(GetProductDataStreamsAction(template.productId))
                        }
                    } else {
                        dashboardLayout?.let {
                            it.widgetDataStreamProvider.loadFromStreams(webStreams, 0)
                            it.refreshDataStreams()
                        }
                    }
                } else {
                    if (template.productId > 0 && !productIds.contains(template.productId)) {
                        productIds = intArrayOf(template.productId)
                        handleServerAction(GetProductDataStreamsAction(template.productId))
                    }
                }
            }
            dashboardType === DashBoardType.GROUP -> {
                val template: GroupTemplate?
                welteRa = getZenbefenApp().dashboardRepository.sharedTiles
                if (welteRa == null) {
                    dashboardLayout?.clearWidgets()
                    return null
                }

                template = welteRa.getGroupTemplateById(templateId)
                if (template == null) {
                    dashboardLayout?.clearWidgets()
                    return WidgetList.EMPTY
                }

                binding.toolbar.title = template.name

                // Group templates can span several products. The streams are requested again only
                // when the id set differs in content from the last request, and then one action is
                // sent per product.
                if (!productIds.contentEquals(template.productIds)) {
                    productIds = ArrayUtil.clone(template.productIds)
                    for (id in productIds) {
                        handleServerAction(GetProductDataStreamsAction(id))
                    }
                }

                widgetList = template.widgets
                val widget = widgetList.getWidgetByType(WidgetType.TABS)
                if (widget is Tabs) {
                    val tabIndex = welteRaCache.getGroupsSelectedTab(templateId.toInt())
                    if (tabIndex >= 0) {
                        widget.setSelection(tabIndex)
                    }
                }

                dashboardLayout?.setGroupTemplate(template)
            }
            else -> {
                widgetList = WidgetList.EMPTY
            }
        }
        return widgetList
    }

    /**
     * Both a null result and WidgetList.EMPTY call onEmptyWidgets and return null, so callers only
     * ever get a list that can be shown.
     */
    override fun getWidgetsForDisplay(): WidgetList? {
        val widgets: WidgetList? = loadWidgets()
        if (widgets == null) {
            onEmptyWidgets()
            return null
        } else if (widgets == WidgetList.EMPTY) {
            onEmptyWidgets()
            return null
        }
        return widgets
    }

    override fun onWidgetsLoaded(widgets: WidgetList) {
        super.onWidgetsLoaded(widgets)

        val dashboardLayout = dashboardLayout
        // The app bar elevation follows whether the layout shows tabs, and is false when there is
        // no layout.
        setAppBarElevated(dashboardLayout?.isTabsShown() ?: false)
    }

    override fun onRefresh() {
        handleServerAction(GetWelteRaAction(true))
    }

    override fun onWidgetSelected(widget: Widget) {
        (activity as? DashboardListener)?.onWidgetSelected(widget)
    }

    override fun onWidgetInfoClicked(widget: Widget) {
        // A tabs widget only shows a toast. Any other widget is deleted both on the server and in
        // the layout.
        if (widget.getType() === WidgetType.TABS) {
            Toast.makeText(
                requireContext(),
                "Is not supported",
                Toast.LENGTH_LONG
            ).show()
            return
        }

        deleteWidget(widget)
    }

    override fun onWidgetEditStarted(widget: Widget) {
        // Tab swiping is turned off while a single widget is edited and turned back on in
        // onWidgetEditEnded.
        setTabsSwipeEnabled(false)
        setToolbarVisible(true)
    }

    override fun onWidgetEditEnded(widget: Widget) {
        setTabsSwipeEnabled(true)
        setToolbarVisible(false)
    }

    override fun onWidgetEdit(widget: Widget) {
        editWidget(widget)
    }

    override fun onWidgetEditFromMenu(widget: Widget) {
        editWidget(widget)
    }

    /**
     * Only the close and add items are handled. Both are forwarded to the activity when it
     * implements DashboardListener, and any other item returns false.
     */
    private fun onMenuItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            LetterIds.closeItem -> {
                (activity as? DashboardListener)?.onClose()
                return true
            }
            LetterIds.addItem -> {
                (activity as? DashboardListener)?.onAddClick()
                return true
            }
        }
        return false
    }

    override fun onEditDone() {
        (activity as? DashboardListener)?.onEditDone()
    }

    override fun onEditFinished() {
        super.onEditFinished()
        (activity as? DashboardListener)?.onEditDone()
    }

    /**
     * Called with the widget from a successful server response and handed to the layout's
     * updateTabsWidget.
     */
    fun placeWidget(widget: Widget) {
        dashboardLayout?.updateTabsWidget(widget)
    }

    fun removeWidgetById(id: Int) {
        dashboardLayout?.removeWidget(id)
    }

    /**
     * Records the widget id before the create action is sent, so a failed answer can undo the add.
     * In PAGE mode nothing is sent when pageType is null, but the activity is still notified.
     */
    override fun onWidgetAdded(widget: Widget) {
        super.onWidgetAdded(widget)

        if (widget is Tabs) {
            setAppBarElevated(true)
        }

        selectedWidgetId = widget.id
        if (dashboardType === DashBoardType.TILE) {
            handleServerAction(CreateWidgetAction.newCreateTileTemplateWidgetAction(templateId, widget))
        } else if (dashboardType === DashBoardType.PAGE) {
            if (pageType != null) {
                handleServerAction(CreateWidgetAction.newCreatePageWidgetAction(templateId, pageId, pageType!!, widget))
            }
        } else if (dashboardType === DashBoardType.GROUP) {
            handleServerAction(CreateGroupWidgetAction(templateId, widget))
        }

        notifyLayoutUpdated()
    }

    /**
     * Returns false without adding anything when the shared tiles are not loaded yet (after
     * requesting them and showing a toast), when the factory gives no widget, or when the layout
     * refuses the widget.
     */
    fun addWidget(widgetType: WidgetType): Boolean {
        val welteRa = getZenbefenApp().dashboardRepository.sharedTiles
        if (welteRa == null) {
            handleServerAction(GetWelteRaAction(true))
            Toast.makeText(
                requireContext(),
                ResourceIds.welteRaLoading,
                Toast.LENGTH_LONG
            ).show()
            return false
        }

        // With no layout the 24-column grid rules are used. The new widget starts at the minimum
        // size of its type's resize rule.
        val currentGridMode = dashboardLayout?.gridMode ?: GridMode.COLUMNS_24
        val sizeRuleProvider = GridResizeRuleFactory.forGridMode(currentGridMode)
        val resizeRule = sizeRuleProvider.getGridResizeRule(widgetType)

        val widget = widgetFactory.createWidget(widgetType, requireContext()) ?: return false
        widget.id = IdGenerator.nextId(welteRa)
        widget.width = resizeRule.minSize.width
        widget.height = resizeRule.minSize.height

        if (widget is Tabs) {
            // A tabs widget on the 8-column grid is switched to compatibility mode before it is
            // placed.
            if (currentGridMode === GridMode.COLUMNS_8) {
                widget.switchToCompatibilityMode()
            }
        }

        try {
            dashboardLayout?.addWidget(widget)
        } catch (ex: NoSpaceForWidgetException) {
            val fallbackSize = resizeRule.currentSize
            if (resizeRule.minSize == fallbackSize) {
                showMessageDialog(ex.message)
                return false
            } else {
                widget.width = fallbackSize.width
                widget.height = fallbackSize.height

                try {
                    dashboardLayout?.addWidget(widget)
                } catch (ex1: NoSpaceForWidgetException) {
                    showMessageDialog(ex1.message)
                    return false
                } catch (ex1: OnlyOneWidgetAllowedException) {
                    showMessageDialog(ex1.message)
                    return false
                } catch (ex1: IllegalArgumentException) {
                    showMessageDialog(ex1.message)
                    return false
                }
            }
        } catch (ex: OnlyOneWidgetAllowedException) {
            showMessageDialog(ex.message)
            return false
        } catch (ex: IllegalArgumentException) {
            showMessageDialog(ex.message)
            return false
        }

        return true
    }

    override fun onEditStart() {
        setTabsSwipeEnabled(false)
    }

    override fun onEditEnd() {
        setTabsSwipeEnabled(true)
    }

    fun setTabsSwipeEnabled(enabled: Boolean) {
        dashboardLayout?.setTabsSwipeEnabled(enabled)
    }

    /**
     * Sends the widget in its current state as the edit action for the mode and then notifies the
     * activity. This is also the path used by the delayed resend.
     */
    private fun editWidget(widget: Widget) {
        if (dashboardType === DashBoardType.TILE) {
            handleServerAction(EditWidgetAction.newEditTileTemplateWidgetAction(templateId, widget))
        } else if (dashboardType === DashBoardType.PAGE) {
            if (pageType != null) {
                handleServerAction(EditWidgetAction.newEditPageWidgetAction(templateId, pageId, pageType!!, widget))
            }
        } else if (dashboardType === DashBoardType.GROUP) {
            handleServerAction(EditGroupWidgetAction(templateId, widget))
        }
        notifyLayoutUpdated()
    }

    /**
     * The widget is removed from the layout at once, without waiting for the server. A later
     * successful delete response removes the same id again through the listener.
     */
    private fun deleteWidget(widget: Widget) {
        if (dashboardType === DashBoardType.TILE) {
            handleServerAction(DeleteWidgetAction.newDeleteTileTemplateWidgetAction(templateId, widget.id))
        } else if (dashboardType === DashBoardType.PAGE) {
            if (pageType != null) {
                handleServerAction(DeleteWidgetAction.newDeletePageWidgetAction(templateId, pageId, pageType!!, widget.id))
            }
        } else if (dashboardType === DashBoardType.GROUP) {
            handleServerAction(DeleteGroupWidgetAction(templateId, widget.id))
        }

        dashboardLayout?.removeWidget(widget.id)
        notifyLayoutUpdated()
    }

    /**
     * Does nothing while there is no layout; otherwise it hands the layout to the activity's
     * onLayoutAttached.
     */
    private fun notifyLayoutUpdated() {
        val layout = dashboardLayout
        if (layout != null) {
            (activity as? DashboardListener)?.onLayoutAttached(layout)
        }
    }

    /**
     * Passing true disables tab swiping and makes the app bar INVISIBLE, which keeps its space in
     * the layout; false reverses both.
     */
    private fun setToolbarVisible(visible: Boolean) {
        setTabsSwipeEnabled(!visible)
        binding.appBarLayout.visibility = if (visible) View.INVISIBLE else View.VISIBLE
    }

    private fun onNavigationClick(v: View) {
        finishActivity()
    }

    /**
     * showNow commits the dialog synchronously on the child fragment manager under the tag
     * message_dialog.
     */
    private fun showMessageDialog(message: String?) {
        DialogHelper.createMessageDialog(message)
            .showNow(childFragmentManager, "message_dialog")
    }

    /**
     * The side panel's enabled flag is stored in hasBackStackEntries and hides the close item
     * while it is true, the same rule onResume applies.
     */
    private inner class SidePanelStateListener : BooleanCallback {

        override fun onEnabledChanged(enabled: Boolean) {
            hasBackStackEntries = enabled

            binding.toolbar.setMenuItemVisible(LetterIds.closeItem, !enabled)
        }
    }

    companion object Factory {

        private const val WIDGET_MESSAGE = 1

        /**
         * The argument keys must match those read in onViewCreated. pageId and pageType are left
         * out, so they stay -1 and null.
         */
        fun newInstance(mode: DashBoardType, templateId: Long): WidgetListFragment {
            val fragment = WidgetListFragment()

            val arguments = bundleOf(
                "mode" to mode,
                "templateId" to templateId,
            )
            fragment.arguments = arguments

            return fragment
        }

        /**
         * Always uses PAGE mode, which is the only mode that reads pageId and pageType.
         */
        fun newPageInstance(templateId: Long, pageId: Int, pageType: PageType): WidgetListFragment {
            val fragment = WidgetListFragment()
            val arguments = bundleOf(
                "mode" to DashBoardType.PAGE,
                "templateId" to templateId,
                "pageType" to pageType,
                "pageId" to pageId,
            )
            fragment.arguments = arguments

            return fragment
        }
    }
}
