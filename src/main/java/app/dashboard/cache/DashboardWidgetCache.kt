/*
 * Keeps widget group handlers for dashboard tiles, groups and three kinds of page tab in separate
 * SparseArrays, creating each handler on first add and feeding it widget lists and server
 * responses. addWidgets and addPageWidgets both go through putWidgets, which picks the array and
 * loader through cacheFor and loaderFor, evicts an entry when the array is full and passes the
 * list to the handler. onServerResponse sends a response to every array, while refreshAll reloads
 * each handler from the repository and then empties every array. Page arrays share one combined
 * page-and-tab key, which the page loaders split back apart.
 */
package app.dashboard.cache

import android.app.ActivityManager
import android.content.Context
import android.util.SparseArray
import cc.zenbefen.service.ZenbefenService
import com.zenbefen.android.model.core.WidgetList
import com.zenbefen.android.model.core.enums.DashBoardType
import com.zenbefen.android.model.core.enums.PageType
import com.zenbefen.android.model.core.enums.PageType.DEVICE_INFO_TAB
import com.zenbefen.android.model.core.enums.PageType.WELCOME
import com.zenbefen.android.model.core.enums.PageType.WIDGET
import com.zenbefen.android.model.protocol.ServerResponse
import kotlin.math.abs

class DashboardWidgetCache(private val service: ZenbefenService) {

    // lazy initialization
    private val info by lazy { ObnoRenUpdater() }

    /**
     * Tile and group handlers are keyed by panel id; the three page arrays below use the key built
     * by combineKey.
     */
    private val tileCache by lazy { SparseArray<WidgetGroupHandler>() }
    private val groupCache by lazy { SparseArray<WidgetGroupHandler>() }
    private val widgetCache by lazy { SparseArray<WidgetGroupHandler>() }
    private val deviceInfoCache by lazy { SparseArray<WidgetGroupHandler>() }
    private val welcomeCache by lazy { SparseArray<WidgetGroupHandler>() }

    // providers
    private val provider by lazy { (service.app as? WidgetHandlerFactoryProvider)?.handlerFactory }
    /**
     * Both factories are null when the application object does not implement the matching provider
     * interface; a null worker makes putWidgets build the handler directly.
     */
    private val worker by lazy { (service.app as? WidgetGroupFactoryProvider)?.groupFactory }

    /**
     * Limit for tile and group arrays: 1 on a low-RAM device or when no ActivityManager is
     * returned, otherwise 3; page arrays use 5 instead.
     */
    private val maxCount by lazy {
        (service.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?)?.let {
            if (it.isLowRamDevice) 1 else 3
        } ?: 1
    }

    // loaders
    private val tileLoader by lazy { { id: Int -> service.dashboardRepository.widgetLists[id] } }
    private val groupLoader by lazy { { id: Int -> service.dashboardRepository.sharedLists[id] } }
    private val widgetLoader by lazy {
        { id: Int ->
            val tabId = abs(id % COMBINATION_FACTOR)
            // Splits the combined key back into page and tab: for key 7003, tabId is 7003 % 1000 =
            // 3 and pageId is (7003 - 3) / 1000 = 7.
            val pageId = abs((id - tabId) / COMBINATION_FACTOR)
            service.dashboardRepository.getWidgetList(pageId, tabId, WIDGET)
        }
    }
    private val deviceInfoLoader by lazy {
        { id: Int ->
            val tabId = abs(id % COMBINATION_FACTOR)
            val pageId = abs((id - tabId) / COMBINATION_FACTOR)
            service.dashboardRepository.getWidgetList(pageId, tabId, DEVICE_INFO_TAB)
        }
    }
    private val welcomeLoader by lazy {
        { id: Int ->
            val tabId = abs(id % COMBINATION_FACTOR)
            val pageId = abs((id - tabId) / COMBINATION_FACTOR)
            service.dashboardRepository.getWidgetList(pageId, tabId, WELCOME)
        }
    }

    /**
     * Tile actions go to the updater first, then every array of every dashboard type sees the
     * response, with the page type spanning three arrays.
     */
    fun onServerResponse(response: ServerResponse) {
        if (info.isTileAction(response.actionId)) {
            info.onServerResponse(service, response)
        }

        for (type in DashBoardType.values()) {
            if (type == DashBoardType.PAGE) {
                dispatchResponse(cacheFor(type, WIDGET), response)
                dispatchResponse(cacheFor(type, DEVICE_INFO_TAB), response)
                dispatchResponse(cacheFor(type, WELCOME), response)
            } else {
                dispatchResponse(cacheFor(type, null), response)
            }
        }
    }

    fun refreshAll() {
        for (type in DashBoardType.values()) {
            // PAGE spans three arrays, so each page sub-cache is refreshed with its own loader.
            if (type == DashBoardType.PAGE) {
                refreshArray(cacheFor(type, WIDGET), loaderFor(type, WIDGET))
                refreshArray(cacheFor(type, DEVICE_INFO_TAB), loaderFor(type, DEVICE_INFO_TAB))
                refreshArray(cacheFor(type, WELCOME), loaderFor(type, WELCOME))
            } else {
                refreshArray(cacheFor(type, null), loaderFor(type, null))
            }
        }
    }

    fun addWidgets(
        type: DashBoardType,
        dashId: Long,
        panelId: Int,
        widgetList: WidgetList,
    ) {
        putWidgets(
            type,
            dashId,
            panelId,
            widgetList,
            cacheFor(type, null),
            loaderFor(type, null),
            null,
            -1
        )
    }

    fun addPageWidgets(
        dashId: Long,
        pageId: Int,
        widgetList: WidgetList,
        pageType: PageType,
        tabId: Int,
    ) {
        val type = DashBoardType.PAGE

        putWidgets(
            type,
            dashId,
            pageId,
            widgetList,
            cacheForPageType(pageType),
            loaderFor(type, pageType),
            pageType,
            tabId
        )
    }

    private fun refreshArray(
        array: SparseArray<WidgetGroupHandler>,
        loader: (Int) -> WidgetList?,
    ) {
        // Each handler is reloaded by its array key, then the whole array is emptied, so later adds
        // start new handlers.
        for (index in 0 until array.size()) {
            val key = array.keyAt(index)
            val handler = array.valueAt(index)

            // For page arrays the key is the combined page-and-tab key the page loaders expect.
            loader(key)?.let { handler.onWidgetsChanged(service, it) }
            handler.refreshHandlers(service)
        }

        // Emptying after the loop, not inside it, keeps the keyAt and valueAt indexes valid while
        // iterating.
        array.clear()
    }

    /**
     * Does nothing if no handler sits under id; otherwise it gives the handler the latest list
     * when one was loaded, refreshes it and drops it from the array.
     */
    private fun removeEntry(
        id: Int,
        cache: WidgetList?,
        array: SparseArray<WidgetGroupHandler>,
    ) {
        val handler = array[id] ?: return
        cache?.let { handler.onWidgetsChanged(service, it) }
        handler.refreshHandlers(service)

        array.remove(id)
    }

    private fun putWidgets(
        type: DashBoardType,
        dashId: Long,
        panelId: Int,
        cache: WidgetList,
        array: SparseArray<WidgetGroupHandler>,
        loader: (Int) -> WidgetList?,
        pageType: PageType?,
        tabId: Int,
    ) {
        // Page entries use the combined key so that the tabs of one page get separate handlers;
        // other types use the panel id as it is.
        val id = if (type == DashBoardType.PAGE) combineKey(panelId, tabId) else panelId

        var handler = array[id]
        if (handler == null) {
            // The check runs only when a new handler is needed, so adding to an entry that already
            // exists never evicts anything.
            val max = if (type == DashBoardType.PAGE) 5 else maxCount
            if (array.size() > max) {
                // SparseArray keeps its keys sorted, so index 0 holds the smallest key; that
                // handler is reloaded through the loader before removal.
                val key = array.keyAt(0)
                removeEntry(key, loader(key), array)
            }

            // The factory may return its own handler; if the factory is absent or returns null, a
            // plain WidgetGroupHandler is built with the same arguments.
            handler =
                worker?.createGroup(panelId, dashId, type, provider, pageType, tabId)
                    ?: WidgetGroupHandler(panelId, dashId, type, provider, pageType, tabId)

            array.put(id, handler)
        }

        // Runs for new and existing handlers alike, so a repeat add for the same key reuses the
        // stored handler.
        handler.onWidgetsAdded(service, cache)
    }

    private fun dispatchResponse(
        array: SparseArray<WidgetGroupHandler>,
        serverResponse: ServerResponse,
    ) {
        for (index in 0 until array.size()) {
            val key = array.keyAt(index)
            val handler = array.valueAt(index)

            // Only handlers registered for this action id get the response.
            if (handler.hasActionHandlers(serverResponse.actionId)) {
                handler.onServerResponse(service, serverResponse)
            }
        }
    }

    private fun cacheFor(
        type: DashBoardType,
        subType: PageType?,
    ): SparseArray<WidgetGroupHandler> {
        return when (type) {
            DashBoardType.TILE -> tileCache
            DashBoardType.GROUP -> groupCache
            // A PAGE lookup without a page type, as from addWidgets, lands in the widget array.
            DashBoardType.PAGE -> cacheForPageType(subType)
        }
    }

    private fun cacheForPageType(subType: PageType?): SparseArray<WidgetGroupHandler> {
        return when (subType) {
            WELCOME -> welcomeCache
            DEVICE_INFO_TAB -> deviceInfoCache
            else -> widgetCache
        }
    }

    private fun loaderFor(
        type: DashBoardType,
        subType: PageType?,
    ): (Int) -> WidgetList? {
        return when (type) {
            DashBoardType.TILE -> tileLoader
            DashBoardType.GROUP -> groupLoader
            DashBoardType.PAGE ->
                when (subType) {
                    WELCOME -> welcomeLoader
                    DEVICE_INFO_TAB -> deviceInfoLoader
                    else -> widgetLoader
                }
        }
    }

    companion object {

        private const val COMBINATION_FACTOR = 1000

        // Page entries are keyed by pageId * 1000 + tabId.
        private fun combineKey(
            panelId: Int,
            tabId: Int,
        ): Int {
            return panelId * COMBINATION_FACTOR + tabId
        }
    }
}
