/*
 * Supplies the widget pages of one tile template to a page list screen, as a Loading, Unavailable
 * or Available state held in saved state. setTemplateId first looks in the cached shared tiles and
 * falls back to requesting the tile list from the server. The GET_TILES handler then fills the
 * state from the response. Both paths wrap each page in a Page and trim the array to
 * pageCountLimit.widgetPageCountMax.
 */
package cc.zenbefen.constructor.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import cc.zenbefen.service.ServerActionDispatcher
import com.zenbefen.android.model.additional.PageCountLimit
import com.zenbefen.android.model.core.Page
import com.zenbefen.android.model.protocol.Action
import com.zenbefen.android.model.protocol.action.widget.GetWelteRaAction
import com.zenbefen.android.model.protocol.response.widget.WelteRaResponse
import app.graph.cache.WidgetPageListState
import app.repository.DeviceStateCache

internal class WidgetPageListConstructorViewModel(
    stateHandle: SavedStateHandle,
    private val pageCountLimit: PageCountLimit,
    private var tilesSource: DeviceStateCache?,
    private var service: ServerActionDispatcher?,
) : ViewModel() {

    /**
     * Defaults to 0 when saved state has no id; 0L is also the lookup id whenever the value is
     * null.
     */
    private val templateId = stateHandle.getLiveData<Long>("templateId", 0L)
    private val state = stateHandle.getLiveData<WidgetPageListState>("state")

    init {
        service?.register(this, shortArrayOf(Action.GET_TILES)) { response ->
            if (response is WelteRaResponse) {
                // Responses without widgets are skipped, so the state stays as it was, for example
                // Loading.
                if (response.isWithWidgets) {
                    val welteRa = response.objectBody
                    val template = welteRa?.getTemplateById(templateId.value ?: 0L)
                    val pages = template?.widgetPages
                    // A missing body, an unknown template or an empty page list all end in
                    // Unavailable.
                    if (pages.isNullOrEmpty()) {
                        state.value = WidgetPageListState.Unavailable
                    } else {
                        val widgets = pages.map { Page(it) }.toTypedArray()
                        // cut the list down to the allowed page count
                        val result = if (pageCountLimit.widgetPageCountMax < widgets.size) {
                            // With a limit of 3 and 5 pages, copyOfRange(0, 3) keeps pages 0 to 2.
                            widgets.copyOfRange(0, pageCountLimit.widgetPageCountMax)
                        } else {
                            widgets
                        }
                        state.value = WidgetPageListState.Available(result)
                    }
                }
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        service?.unregister(this)
        service = null
        // Releasing both references turns later lookups and sends into no-ops.
        tilesSource = null
    }

    fun getState(): LiveData<WidgetPageListState> {
        return state
    }

    fun setTemplateId(templId: Long) {
        this.templateId.value = templId

        // Cached pages are shown at once; a missing or empty cache entry triggers a server
        // request, whose result arrives through the GET_TILES handler.
        val pages = tilesSource?.sharedTiles?.getTemplateById(templateId.value ?: 0L)?.widgetPages
        if (pages.isNullOrEmpty()) {
            requestWelteRa()
        } else {
            val widgets = pages.map { Page(it) }.toTypedArray()
            // cut the list down to the allowed page count
            val result = if (pageCountLimit.widgetPageCountMax < widgets.size) {
                widgets.copyOfRange(0, pageCountLimit.widgetPageCountMax)
            } else {
                widgets
            }
            state.value = WidgetPageListState.Available(result)
        }
    }

    fun requestWelteRa() {
        // The state stays Loading until a GET_TILES response with widgets arrives.
        state.value = WidgetPageListState.Loading
        service?.send(GetWelteRaAction(true))
    }

    companion object
}
