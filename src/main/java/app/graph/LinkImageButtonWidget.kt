/*
 * Manages link image button widgets on top of WidgetHandler by keeping their two image URLs warm
 * in Coil's caches. When a widget is added, each non-empty on and off image URL is queued for
 * loading. When a SetWidgetPropertyResponse for this handler's panel and dashboard type changes
 * one of those URLs, the widget is looked up in the handler's widget list. The matching URL is
 * then evicted from the disk and memory caches and queued again, so later loads fetch it fresh.
 */
package app.graph




import coil.request.ImageRequest
import coil.memory.MemoryCache
import coil.Coil
import app.dashboard.cache.WidgetHandler

import cc.zenbefen.service.ZenbefenService

import com.zenbefen.android.model.core.enums.DashBoardType
import com.zenbefen.android.model.core.enums.PageType
import com.zenbefen.android.model.core.enums.WidgetProperty
import com.zenbefen.android.model.core.enums.WidgetType
import com.zenbefen.android.model.core.widget.Widget
import com.zenbefen.android.model.core.widget.other.LinkImageButton
import com.zenbefen.android.model.protocol.ServerResponse
import com.zenbefen.android.model.protocol.response.widget.SetWidgetPropertyResponse

class LinkImageButtonWidget(dashBoardType: DashBoardType,
                            panelId: Int,
                            timestamp: Long,
                            screenType: PageType?,
                            screenId: Int) :
        WidgetHandler(WidgetType.LINK_IMAGE_BUTTON,
                dashBoardType,
                panelId,
                timestamp,
                screenType,
                screenId,
                intArrayOf(19)) {

    /**
     * Acts only on ON_IMAGE_URL and OFF_IMAGE_URL, and any other property does nothing. The URL is
     * read from the widget object as it stands when this runs, so it is whatever value the widget
     * currently holds.
     */
    private fun refreshImage(service: ZenbefenService, linkImageButton: LinkImageButton, changedProperty: WidgetProperty) {
        if (changedProperty == WidgetProperty.ON_IMAGE_URL) {
            val oldImageUrl = linkImageButton.onImageUrl
            if (!oldImageUrl.isNullOrEmpty()) {
                // drop the cached copies of the image, then load it again
                val imageLoader = Coil.imageLoader(service.baseContext)
                // Both caches are nullable on the loader, so a loader built without one skips that
                // eviction. The memory entry is removed under a key built from the URL string
                // alone.
                imageLoader.diskCache?.remove(oldImageUrl)
                imageLoader.memoryCache?.remove(MemoryCache.Key(oldImageUrl))

                val displayMetrics = service.resources.displayMetrics
                // The size bound is the larger screen side, applied to both dimensions: a
                // 1080×2400 display requests at most 2400×2400 pixels.
                val maxSize = maxOf(displayMetrics.widthPixels, displayMetrics.heightPixels)
                imageLoader.enqueue(ImageRequest.Builder(service).data(oldImageUrl).size(maxSize).build())
            }
        } else if (changedProperty == WidgetProperty.OFF_IMAGE_URL) {
            val oldImageUrl = linkImageButton.offImageUrl
            if (!oldImageUrl.isNullOrEmpty()) {
                // drop the cached copies of the image, then load it again
                val imageLoader = Coil.imageLoader(service.baseContext)
                imageLoader.diskCache?.remove(oldImageUrl)
                imageLoader.memoryCache?.remove(MemoryCache.Key(oldImageUrl))

                val displayMetrics = service.resources.displayMetrics
                val maxSize = maxOf(displayMetrics.widthPixels, displayMetrics.heightPixels)
                imageLoader.enqueue(ImageRequest.Builder(service).data(oldImageUrl).size(maxSize).build())
            }
        }
    }

    override fun onWidgetAdded(service: ZenbefenService, widget: Widget) {
        super.onWidgetAdded(service, widget)

        // Only LinkImageButton instances are preloaded, and other widget types get just the base
        // handling. Null or empty URLs are skipped, so no request is made for them.
        if (widget is LinkImageButton) {
            val imageLoader = Coil.imageLoader(service.baseContext)

            widget.apply {
                val imageUrl = onImageUrl
                if (!imageUrl.isNullOrEmpty()) {
                    val displayMetrics = service.resources.displayMetrics
                    val maxSize = maxOf(displayMetrics.widthPixels, displayMetrics.heightPixels)
                    imageLoader.enqueue(ImageRequest.Builder(service).data(imageUrl).size(maxSize).build())
                }

                val imageOffUrl = offImageUrl
                if (!imageOffUrl.isNullOrEmpty()) {
                    val displayMetrics = service.resources.displayMetrics
                    val maxSize = maxOf(displayMetrics.widthPixels, displayMetrics.heightPixels)
                    imageLoader.enqueue(ImageRequest.Builder(service).data(imageOffUrl).size(maxSize).build())
                }
            }
        }
    }

    override fun onServerResponse(service: ZenbefenService, response: ServerResponse) {
        if (response is SetWidgetPropertyResponse) {
            // Responses for other panels or dashboard types are ignored, as are property changes
            // other than the two image URLs.
            if (response.deviceId == panelId && response.dashBoardType == dashBoardType) {
                if (response.property == WidgetProperty.ON_IMAGE_URL || response.property == WidgetProperty.OFF_IMAGE_URL) {
                    // If no widget list is available, or the id does not resolve to a
                    // LinkImageButton, nothing is refreshed.
                    getWidgetList(service)?.let { widgetList ->
                        val widget = widgetList.find(response.widgetId)
                        if (widget is LinkImageButton) {
                            refreshImage(service, widget, response.property)
                        }
                    }
                }
            }
        }
    }
}
