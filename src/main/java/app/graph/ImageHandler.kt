/*
 * Evicts Coil cache entries for Image widgets when a URL or URLS property change arrives for this
 * handler's panel and dashboard. The widget's changedUrls list decides what is evicted and is
 * cleared afterwards. No new request is enqueued here.
 */
package app.graph



import coil.memory.MemoryCache
import coil.Coil
import app.dashboard.cache.WidgetHandler
import cc.zenbefen.service.ZenbefenService
import com.zenbefen.android.model.core.enums.DashBoardType
import com.zenbefen.android.model.core.enums.PageType
import com.zenbefen.android.model.core.enums.WidgetProperty
import com.zenbefen.android.model.core.enums.WidgetType
import com.zenbefen.android.model.core.widget.displays.image.Image
import com.zenbefen.android.model.protocol.ServerResponse
import com.zenbefen.android.model.protocol.response.widget.SetWidgetPropertyResponse

class ImageHandler(
    dashBoardType: DashBoardType,
    panelId: Int,
    actionTs: Long,
    pageType: PageType?,
    pageIndex: Int
) : WidgetHandler(
    WidgetType.IMAGE,
    dashBoardType,
    panelId,
    actionTs,
    pageType,
    pageIndex,
    intArrayOf(19)
) {

    private fun refreshChangedUrls(
        zenbefenService: ZenbefenService,
        image: Image
    ) {
        val loader = Coil.imageLoader(zenbefenService.baseContext)
        // A null list means nothing is evicted and clearChangedUrls is not called.
        val urls = image.changedUrls
        if (urls != null) {
            for (url in urls) {
                loader.diskCache?.remove(url)
                loader.memoryCache?.remove(MemoryCache.Key(url))
            }
            // The list is cleared only after every URL in it has been removed from both disk and
            // memory caches.
            image.clearChangedUrls()
        }
    }

    override fun onServerResponse(zenbefenService: ZenbefenService, response: ServerResponse) {
        if (response is SetWidgetPropertyResponse) {
            val profileDeviceId = response.deviceId
            if (profileDeviceId != panelId || response.dashBoardType != dashBoardType) {
                return
            }
            // URL and URLS both lead to the same eviction of the widget's changed URLs.
            if (response.property != WidgetProperty.URL && response.property != WidgetProperty.URLS) {
                return
            }
            val list = getWidgetList(zenbefenService) ?: return
            val widget = list.find(response.widgetId)
            // A missing widget or one that is not an Image ends handling silently.
            if (widget != null && widget is Image) {
                refreshChangedUrls(zenbefenService, widget)
            }
        }
    }
}
