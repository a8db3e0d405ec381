/*
 * Caches widget lists and data streams per device, per shared device and per page, plus two tile
 * collections, all in SparseArrays keyed by integer id and created on first access. Page data has
 * two levels: PageType picks the outer map, which is keyed by page id, and each inner map is keyed
 * by a second id. Getters for a whole page return null when the page is absent. The per-id getters
 * and putters instead create and store an empty inner map the first time a page is touched. Device
 * getters read only tiles, while status updates and removals write to both tiles and sharedTiles.
 */
package app.repository

import android.util.SparseArray
import com.zenbefen.android.model.core.WidgetList
import com.zenbefen.android.model.core.datastream.WidgetDataStream
import com.zenbefen.android.model.core.enums.PageType
import com.zenbefen.android.model.core.enums.PageType.DEVICE_INFO_TAB
import com.zenbefen.android.model.core.enums.PageType.WELCOME
import com.zenbefen.android.model.core.enums.PageType.WIDGET
import com.zenbefen.android.model.core.enums.Status
import com.zenbefen.android.model.core.widget.weltera.WelteRa
import com.zenbefen.android.model.core.widget.weltera.Tile

class DeviceStateCache {

    /**
     * Empties all ten maps, which also forces any map not yet created to be built, but leaves
     * tiles and sharedTiles as they are.
     */
    fun clearAll() {
        widgetLists.clear()
        widgetStreams.clear()

        sharedLists.clear()
        sharedStreams.clear()

        widgetPageLists.clear()
        widgetPageStreams.clear()

        infoPageLists.clear()
        infoPageStreams.clear()

        welcomePageLists.clear()
        welcomePageStreams.clear()
    }

    /**
     * Because tiles is nulled, getDeviceName, getTile and the other device getters return null
     * until tiles is assigned again.
     */
    fun reset() {
        tiles = null
        sharedTiles = null
        clearAll()
    }

    /**
     * These flat maps are keyed by device id, since removeDevice, removeSharedData and
     * removeSharedDevice remove from them using a device id.
     */
    val widgetLists by lazy { SparseArray<WidgetList>() }
    val widgetStreams by lazy { SparseArray<Array<WidgetDataStream>>() }
    val sharedLists by lazy { SparseArray<WidgetList>() }
    val sharedStreams by lazy { SparseArray<Array<WidgetDataStream>>() }
    /**
     * In each pair, the outer key is the page id and the inner key is the id passed to
     * getWidgetList, putWidgetList and the stream methods.
     */
    private val widgetPageLists by lazy { SparseArray<SparseArray<WidgetList>>() }
    private val widgetPageStreams by lazy { SparseArray<SparseArray<Array<WidgetDataStream>>>() }
    private val infoPageLists by lazy { SparseArray<SparseArray<WidgetList>>() }
    private val infoPageStreams by lazy { SparseArray<SparseArray<Array<WidgetDataStream>>>() }
    private val welcomePageLists by lazy { SparseArray<SparseArray<WidgetList>>() }
    private val welcomePageStreams by lazy { SparseArray<SparseArray<Array<WidgetDataStream>>>() }
    /**
     * The device getters read only tiles; sharedTiles is written only by setDeviceStatus and
     * removeDevice, and it is nulled by reset.
     */
    var tiles: WelteRa? = null
    var sharedTiles: WelteRa? = null

    /**
     * This is a read-only lookup, so an unknown page gives null rather than a new map. The when
     * has no else branch, so adding a PageType constant makes it stop compiling.
     */
    fun getPageStreams(pageId: Int, pageType: PageType): SparseArray<Array<WidgetDataStream>>? {
        return when (pageType) {
            WELCOME -> welcomePageStreams[pageId]
            DEVICE_INFO_TAB -> infoPageStreams[pageId]
            WIDGET -> widgetPageStreams[pageId]
        }
    }

    /**
     * This returns null when tiles is unset or holds no tile for the device, and the same holds
     * for the icon, status and tile getters below.
     */
    fun getDeviceName(deviceId: Int): String? {
        return tiles?.getTileByDeviceId(deviceId)?.deviceName
    }

    fun getDeviceIconName(deviceId: Int): String? {
        return tiles?.getTileByDeviceId(deviceId)?.iconName
    }

    fun getDeviceStatus(deviceId: Int): Status? {
        return tiles?.getTileByDeviceId(deviceId)?.status
    }

    fun getTile(deviceId: Int): Tile? {
        return tiles?.getTileByDeviceId(deviceId)
    }

    /**
     * Each collection is updated on its own, so a device missing from one of them is skipped there
     * without error.
     */
    fun setDeviceStatus(deviceId: Int, status: Status) {
        val tile: Tile? = tiles?.getTileByDeviceId(deviceId)
        tile?.status = status

        val sharedTile: Tile? = sharedTiles?.getTileByDeviceId(deviceId)
        sharedTile?.status = status
    }

    fun getPageLists(pageId: Int, pageType: PageType): SparseArray<WidgetList>? {
        return when (pageType) {
            WELCOME -> welcomePageLists[pageId]
            DEVICE_INFO_TAB -> infoPageLists[pageId]
            WIDGET -> widgetPageLists[pageId]
        }
    }

    // Returns the streams of the given page, creating and storing an empty map if absent.
    private fun getOrCreateStreams(
        pageId: Int,
        pageType: PageType
    ): SparseArray<Array<WidgetDataStream>> {
        return when (pageType) {
            WELCOME -> {
                // On a miss, also stores the new empty map before it is returned, so later puts
                // into it are kept.
                welcomePageStreams[pageId] ?: SparseArray<Array<WidgetDataStream>>().also {
                    welcomePageStreams.put(pageId, it)
                }
            }
            DEVICE_INFO_TAB -> {
                infoPageStreams[pageId] ?: SparseArray<Array<WidgetDataStream>>().also {
                    infoPageStreams.put(pageId, it)
                }
            }
            WIDGET -> {
                widgetPageStreams[pageId] ?: SparseArray<Array<WidgetDataStream>>().also {
                    widgetPageStreams.put(pageId, it)
                }
            }
        }
    }

    // Returns the widget lists of the given page, creating and storing an empty map if absent.
    private fun getOrCreateLists(pageId: Int, pageType: PageType): SparseArray<WidgetList> {
        return when (pageType) {
            WELCOME -> {
                welcomePageLists[pageId] ?: SparseArray<WidgetList>().also { welcomePageLists.put(pageId, it) }
            }
            DEVICE_INFO_TAB -> {
                infoPageLists[pageId] ?: SparseArray<WidgetList>().also { infoPageLists.put(pageId, it) }
            }
            WIDGET -> {
                widgetPageLists[pageId] ?: SparseArray<WidgetList>().also { widgetPageLists.put(pageId, it) }
            }
        }
    }

    /**
     * This has a side effect. For an unknown page it stores an empty inner map, so getPageStreams
     * for that page then returns an empty map instead of null.
     */
    fun getWidgetStreamAt(pageId: Int, id: Int, pageType: PageType): Array<WidgetDataStream>? {
        val streamsPages = getOrCreateStreams(pageId, pageType)
        return streamsPages[id]
    }

    /**
     * For example, getWidgetList(5, 2, WELCOME) on an empty cache stores an empty map under
     * welcome page 5 and returns null.
     */
    fun getWidgetList(pageId: Int, id: Int, pageType: PageType): WidgetList? {
        return getOrCreateLists(pageId, pageType)[id]
    }

    fun putWidgetStreams(
        pageId: Int,
        id: Int,
        pageType: PageType,
        dataStreams: Array<WidgetDataStream>
    ) {
        // Replaces any array already stored under id.
        getOrCreateStreams(pageId, pageType).put(id, dataStreams)
    }

    fun putWidgetList(pageId: Int, id: Int, pageType: PageType, widgetList: WidgetList) {
        val lists = getOrCreateLists(pageId, pageType)
        lists.put(id, widgetList)
    }

    /**
     * The device id is used as the outer key of widgetPageLists and widgetPageStreams, so only
     * WIDGET pages whose page id equals it are dropped. Welcome and info pages, sharedLists and
     * sharedStreams are left in place.
     */
    fun removeDevice(deviceId: Int) {
        tiles?.removeTile(deviceId)
        sharedTiles?.removeTile(deviceId)

        widgetLists.remove(deviceId)
        widgetStreams.remove(deviceId)

        widgetPageLists.remove(deviceId)
        widgetPageStreams.remove(deviceId)
    }

    /**
     * Touches only the flat widget maps, leaving tiles and pages; removeSharedDevice clears
     * sharedLists and sharedStreams.
     */
    fun removeSharedData(deviceId: Int) {
        widgetLists.remove(deviceId)
        widgetStreams.remove(deviceId)
    }

    /**
     * Removes the lists and the streams of one page together, so both maps stay in step for that
     * page id.
     */
    fun removePage(pageId: Int, pageType: PageType) {
        when (pageType) {
            WELCOME -> {
                welcomePageLists.remove(pageId)
                welcomePageStreams.remove(pageId)
            }
            DEVICE_INFO_TAB -> {
                infoPageLists.remove(pageId)
                infoPageStreams.remove(pageId)
            }
            WIDGET -> {
                widgetPageLists.remove(pageId)
                widgetPageStreams.remove(pageId)
            }
        }
    }

    fun removeSharedDevice(deviceId: Int) {
        sharedLists.remove(deviceId)
        sharedStreams.remove(deviceId)
    }

    companion object
}
