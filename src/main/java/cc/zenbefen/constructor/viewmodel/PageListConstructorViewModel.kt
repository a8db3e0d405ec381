/*
 * Keeps the welcome, device-info and widget pages of one selected tile template for a screen, with
 * the template id, loading flag and page lists held in SavedStateHandle so they are restored with
 * the screen. Pages come from the device tile cache or, when the cache lacks the template, from a
 * server tile request whose response fills them. Server responses for page create, edit and delete
 * patch the one shared PageList in place and re-emit it. Call selectTemplate before anything else,
 * because every handler and reorderPages does nothing while the page list is still empty.
 */
package cc.zenbefen.constructor.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

import cc.zenbefen.service.ServerActionDispatcher

import com.zenbefen.android.model.core.Page
import com.zenbefen.android.model.core.enums.PageType
import com.zenbefen.android.model.core.widget.weltera.TileTemplate
import com.zenbefen.android.model.protocol.Action
import com.zenbefen.android.model.protocol.action.page.ReorderPageListAction
import com.zenbefen.android.model.protocol.action.widget.GetWelteRaAction
import com.zenbefen.android.model.protocol.response.page.PageResponse
import com.zenbefen.android.model.protocol.response.widget.WelteRaResponse

import app.graph.cache.PageList

import app.repository.DeviceStateCache

/**
 * Both dependencies are nullable and are set to null in onCleared, so every call through them
 * turns into a no-op after clearing.
 */
class PageListConstructorViewModel(
    stateHandle: SavedStateHandle,
    private var tilesSource: DeviceStateCache?,
    private var connection: ServerActionDispatcher?
) : ViewModel() {

    /**
     * The template id defaults to 0 and is kept in saved state, so the tiles handler can still
     * find the template after a restore.
     */
    private val templateId: MutableLiveData<Long> = stateHandle.getLiveData(KEY_TEMPLATE_ID, 0L)

    /**
     * Starts as true and becomes false once a tiles response arrives or the template is found in
     * the cache.
     */
    private val loading: MutableLiveData<Boolean> = stateHandle.getLiveData(KEY_LOADING, true)
    /**
     * Has no default and stays null until setTemplatePages runs, so any response that arrives
     * before then is ignored.
     */
    private val pages: MutableLiveData<PageList> = stateHandle.getLiveData(KEY_PAGES)

    /**
     * These hold the id order last sent by reorderPages, one array per page type, kept in saved
     * state.
     */
    private val widgetOrder = stateHandle.getLiveData<IntArray>(KEY_WIDGET_ORDER)
    private val deviceInfoOrder = stateHandle.getLiveData<IntArray>(KEY_DEVICEINFO_ORDER)

    val loadingLiveData: LiveData<Boolean>
        get() = loading
    val pagesLiveData: LiveData<PageList>
        get() = pages

    /**
     * Every handler is registered with this view model as its key, so the single unregister call
     * in onCleared removes all of them.
     */
    init {
        // device tiles loaded: show the pages of the selected template
        connection?.register(this, shortArrayOf(Action.GET_TILES)) { serverResponse ->
            if (serverResponse !is WelteRaResponse) {
                return@register
            }

            // Loading ends on any tiles response, even one without a body.
            loading.value = false
            if (serverResponse.objectBody != null) {
                // Pages are read from the shared tile cache rather than from the response body,
                // using the stored template id.
                tilesSource?.sharedTiles?.getTemplateById(templateId.value ?: 0L)?.let {
                    setTemplatePages(it)
                }
            }
        }

        // page created: append it to the matching list
        connection?.register(this, shortArrayOf(Action.CREATE_PAGE)) { serverResponse ->
            if (serverResponse !is PageResponse) {
                return@register
            }

            val pageJson = serverResponse.objectBody
            if (pageJson != null) {
                val pagesEntry = pages.value ?: return@register
                val webAppPage = Page(pageJson)

                when (serverResponse.pageType) {
                    PageType.WELCOME -> {
                        pagesEntry.welcomePage = webAppPage
                        // The same mutated object is assigned again so that observers are
                        // notified.
                        pages.value = pagesEntry
                    }
                    PageType.DEVICE_INFO_TAB -> {
                        pages.value = pagesEntry.apply {
                            // Array plus builds a new array with the page at the end; for example,
                            // two pages become three.
                            deviceInfoPages = (
                                deviceInfoPages + webAppPage
                            )
                        }
                    }
                    PageType.WIDGET -> {
                        pages.value = pagesEntry.apply {
                            widgetPages = (
                                widgetPages + webAppPage
                            )
                        }
                    }
                    else -> {
                        return@register
                    }
                }

            }
        }

        // page updated: copy the new state into the existing page
        connection?.register(this, shortArrayOf(Action.EDIT_PAGE)) { serverResponse ->
            if (serverResponse !is PageResponse) {
                return@register
            }

            val pageJson = serverResponse.objectBody
            if (pageJson != null) {
                val pagesEntry = pages.value ?: return@register

                when (serverResponse.pageType) {
                    PageType.WELCOME -> {
                        // Edits change the existing Page object through copy; if no page has the
                        // response's pageId, nothing changes.
                        pagesEntry.welcomePage?.copy(pageJson)
                    }
                    PageType.DEVICE_INFO_TAB -> {
                        pagesEntry.deviceInfoPages.find { webAppPageUpdate ->
                            webAppPageUpdate.id == serverResponse.pageId
                        }?.copy(pageJson)
                    }
                    PageType.WIDGET -> {
                        pagesEntry.widgetPages.find { webAppPageUpdate ->
                            webAppPageUpdate.id == serverResponse.pageId
                        }?.copy(pageJson)
                    }
                    else -> {
                        return@register
                    }
                }
                // Re-emitted for all three known types, even when no matching page was found.
                pages.value = pagesEntry

            }
        }

        // page deleted: drop it from the matching list
        connection?.register(this, shortArrayOf(Action.DELETE_PAGE)) { serverResponse ->
            if (!serverResponse.isSuccess) {
                return@register
            }

            if (serverResponse !is PageResponse) {
                return@register
            }

            val pagesEntry = pages.value ?: return@register

            when (serverResponse.pageType) {
                PageType.WELCOME -> {
                    pagesEntry.welcomePage = null
                    pages.value = pagesEntry
                }
                PageType.DEVICE_INFO_TAB -> pages.value = pagesEntry.apply {
                    // Removes every page whose id equals the deleted id.
                    deviceInfoPages = (deviceInfoPages.filterNot {
                        it.id == serverResponse.pageId
                    }.toTypedArray())
                }
                PageType.WIDGET -> pages.value = pagesEntry.apply {
                    widgetPages = (widgetPages.filterNot { it.id == serverResponse.pageId }.toTypedArray())
                }
                else -> {
                    return@register
                }
            }
        }

        // on failure reload the device tiles
        connection?.register(this, shortArrayOf(Action.REORDER_PAGES)) { serverResponse ->
            if (!serverResponse.isSuccess) {
                // reorderPages has already moved the local array, so a failed reorder asks for the
                // tiles again, and the tiles handler then rebuilds the pages from the cache.
                requestWelteRa()
            }
        }

    }

    /**
     * Builds fresh Page arrays from the template's page data and replaces the whole PageList in
     * one assignment.
     */
    private fun setTemplatePages(template: TileTemplate) {
        val widgets = template.widgetPages.map {
            Page(it)
        }.toTypedArray()
        val deviceInfo = template.deviceInfoPages.map {
            Page(it)
        }.toTypedArray()
        val welcome = if (template.welcomePage == null) {
            null
        } else {
            Page(template.welcomePage!!)
        }
        pages.value = PageList(widgets, deviceInfo, welcome)
    }

    override fun onCleared() {
        super.onCleared()

        // Unregistering happens before the dispatcher reference is dropped; otherwise it could no
        // longer be reached.
        this.connection?.unregister(this)

        this.connection = null
        this.tilesSource = null
    }

    /**
     * A cache hit shows the pages at once; a miss shows loading and waits for the tiles handler,
     * which uses the id stored here.
     */
    fun selectTemplate(newTemplateId: Long) {
        templateId.value = newTemplateId

        val template = tilesSource?.sharedTiles?.getTemplateById(newTemplateId)
        if (template == null) {
            loading.value = true
            requestWelteRa()
        } else {
            loading.value = false
            setTemplatePages(template)
        }
    }

    fun refreshTemplate() {
        // Falls back to -1 when no id is stored, while the other lookups use 0.
        val template = tilesSource?.sharedTiles?.getTemplateById(templateId.value ?: -1L)
        if (template == null) {
            loading.value = true
            requestWelteRa()
        } else {
            loading.value = false
            setTemplatePages(template)
        }
    }

    fun requestWelteRa() {
        connection?.send(GetWelteRaAction(true))
    }

    /**
     * fromId and toId are page ids, not positions in the array.
     */
    fun reorderPages(pageType: PageType, fromId: Int, toId: Int) {
        val pagesEntry = pages.value ?: return

        // Every type other than DEVICE_INFO_TAB, including WELCOME, reorders the widget pages.
        val currentPages = (if (pageType == PageType.DEVICE_INFO_TAB) {
            pagesEntry.deviceInfoPages
        } else {
            pagesEntry.widgetPages
        }) ?: return

        var from = -1
        for (i in currentPages.indices) {
            if (currentPages[i].id == fromId) {
                from = i
                break
            }
        }

        var to = -1
        for (i in currentPages.indices) {
            if (currentPages[i].id == toId) {
                to = i
                break
            }
        }

        // The search loops leave -1 when an id is absent, so a request naming an unknown page
        // stops here.
        if (from < 0 || from > currentPages.size
            || to < 0 || to > currentPages.size
        ) {
            return
        }

        // The array held by pages is moved in place, and pages is not reassigned, so its observers
        // are not notified.
        app.util.ArrayHelpers.move(
            currentPages,
            from,
            to
        )

        // The order is read after the move; for example, pages with ids 5, 7 and 9 give the order
        // [5, 7, 9] if the move left them in that sequence.
        val newOrder = currentPages.map {
            it.id
        }.toIntArray()
        if (pageType == PageType.DEVICE_INFO_TAB) {
            deviceInfoOrder.value = newOrder
        } else {
            widgetOrder.value = newOrder
        }

        // The full id order is sent, not just the single move.
        connection?.send(ReorderPageListAction(templateId.value ?: 0L, pageType, newOrder))
    }

    /**
     * These are the SavedStateHandle keys; the saved values are stored under them.
     */
    companion object {
        private const val KEY_TEMPLATE_ID: String = "templateId"
        private const val KEY_WIDGET_ORDER: String = "widgetOrder"
        private const val KEY_DEVICEINFO_ORDER: String = "deviceInfoOrder"
        private const val KEY_LOADING: String = "loading"
        private const val KEY_PAGES: String = "pages"
    }

}
