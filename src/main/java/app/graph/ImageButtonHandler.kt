/*
 * Keeps Coil's image cache in step with ImageButton widgets. When a widget is added, both its on
 * and off images are prefetched. When a SetWidgetPropertyResponse for this panel and dashboard
 * changes one of those URLs, the cached copy of the widget's current URL is evicted and fetched
 * again. Every request is sized to the larger screen dimension, so one cached bitmap fits either
 * orientation.
 */
package app.graph



import coil.memory.MemoryCache
import coil.Coil
import coil.request.ImageRequest
import app.dashboard.cache.WidgetHandler
import cc.zenbefen.service.ZenbefenService
import com.zenbefen.android.model.core.enums.DashBoardType
import com.zenbefen.android.model.core.enums.PageType
import com.zenbefen.android.model.core.enums.WidgetProperty
import com.zenbefen.android.model.core.enums.WidgetType
import com.zenbefen.android.model.core.widget.Widget
import com.zenbefen.android.model.core.widget.controllers.ImageButton
import com.zenbefen.android.model.protocol.ServerResponse
import com.zenbefen.android.model.protocol.response.widget.SetWidgetPropertyResponse

class ImageButtonHandler(
    dashBoardType: DashBoardType,
    panelId: Int,
    actionTs: Long,
    pageType: PageType?,
    pageIndex: Int
) : WidgetHandler(
    WidgetType.IMAGE_BUTTON,
    dashBoardType,
    panelId,
    actionTs,
    pageType,
    pageIndex,
    intArrayOf(19)
) {

    /**
     * The property selects which URL to refresh; any other property, or a null or empty URL, does
     * nothing. Disk and memory entries are removed before the enqueue so that the new request
     * cannot be served from an old cached copy.
     */
    private fun updateImageUrl(
        zenbefenService: ZenbefenService,
        imageButton: ImageButton,
        property: WidgetProperty
    ) {
        if (property == WidgetProperty.ON_IMAGE_URL) {
            val url = imageButton.onImageUrl
            if (!url.isNullOrEmpty()) {
                val loader = Coil.imageLoader(zenbefenService.baseContext)
                loader.diskCache?.remove(url)
                loader.memoryCache?.remove(MemoryCache.Key(url))
                val metrics = zenbefenService.resources.displayMetrics
                // On a 1080 x 2400 display the size is 2400, applied to both width and height of
                // the request.
                val size = maxOf(metrics.widthPixels, metrics.heightPixels)
                loader.enqueue(ImageRequest.Builder(zenbefenService).data(url).size(size).build())
            }
        } else if (property == WidgetProperty.OFF_IMAGE_URL) {
            val url = imageButton.offImageUrl
            if (!url.isNullOrEmpty()) {
                val loader = Coil.imageLoader(zenbefenService.baseContext)
                loader.diskCache?.remove(url)
                loader.memoryCache?.remove(MemoryCache.Key(url))
                val metrics = zenbefenService.resources.displayMetrics
                val size = maxOf(metrics.widthPixels, metrics.heightPixels)
                loader.enqueue(ImageRequest.Builder(zenbefenService).data(url).size(size).build())
            }
        }
    }

    override fun onWidgetAdded(
        zenbefenService: ZenbefenService,
        widget: Widget
    ) {
        // The base handling runs before the prefetch.
        super.onWidgetAdded(zenbefenService, widget)
        if (widget is ImageButton) {
            // These requests have no target, so they only load the images and warm the cache; null
            // or empty URLs are skipped.
            val loader = Coil.imageLoader(zenbefenService.baseContext)
            val onImageUrl = widget.onImageUrl
            if (!onImageUrl.isNullOrEmpty()) {
                val metrics = zenbefenService.resources.displayMetrics
                val size = maxOf(metrics.widthPixels, metrics.heightPixels)
                loader.enqueue(ImageRequest.Builder(zenbefenService).data(onImageUrl).size(size).build())
            }
            val offImageUrl = widget.offImageUrl
            if (!offImageUrl.isNullOrEmpty()) {
                val metrics = zenbefenService.resources.displayMetrics
                val size = maxOf(metrics.widthPixels, metrics.heightPixels)
                loader.enqueue(ImageRequest.Builder(zenbefenService).data(offImageUrl).size(size).build())
            }
        }
    }

    override fun onServerResponse(zenbefenService: ZenbefenService, response: ServerResponse) {
        if (response is SetWidgetPropertyResponse) {
            val profileDeviceId = response.deviceId
            // Responses for other panels or other dashboard types are ignored.
            if (profileDeviceId != panelId || response.dashBoardType != dashBoardType) {
                return
            }
            // Only changes to the on or off image URL lead to cache work.
            if (response.property != WidgetProperty.ON_IMAGE_URL &&
                response.property != WidgetProperty.OFF_IMAGE_URL
            ) {
                return
            }
            val list = getWidgetList(zenbefenService) ?: return
            val widget = list.find(response.widgetId)
            // A missing widget or one that is not an ImageButton ends handling silently.
            if (widget != null && widget is ImageButton) {
                updateImageUrl(zenbefenService, widget, response.property)
            }
        }
    }
}
