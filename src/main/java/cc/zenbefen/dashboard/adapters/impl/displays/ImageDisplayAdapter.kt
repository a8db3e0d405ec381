/*
 * Shows one image from an Image widget's URL list in a WidgetImageView, picking the URL by the
 * widget's value. bindWidget either loads the chosen URL, resolved through ImageLoader and drawn
 * with the widget's scaling, opacity, scale and rotation, or clears the view. The value-to-index
 * step sits in the open resolveIndex so subclasses can change it. initView caches the view and
 * releaseView clears the image before dropping the reference.
 */
package cc.zenbefen.dashboard.adapters.impl.displays

import app.widget.adapter.BaseWidgetView
import android.content.Context
import android.view.View
import cc.zenbefen.dashboard.DashboardIds
import cc.zenbefen.dashboard.DashboardLayouts
import cc.zenbefen.dashboard.views.WidgetImageView
import com.zenbefen.android.model.core.datastream.ValueDataStream
import com.zenbefen.android.model.core.datastream.datatype.IntValueType
import com.zenbefen.android.model.core.widget.Widget
import com.zenbefen.android.model.core.widget.displays.image.Image
import images.ImageLoader
import app.util.NumberParser

open class ImageDisplayAdapter : BaseWidgetView(DashboardLayouts.widget_image) {

    private var imageView: WidgetImageView? = null

    override fun bindWidget(view: View, widget: Widget) {
        super.bindWidget(view, widget)

        widget as Image
        val imageUrls = widget.urls

        // An empty URL list clears the image without adapting the stream at all.
        if (imageUrls.size == 0) {
            imageView?.clearImage()
        } else {
            val adaptedStream = adaptWidgetStream(widget)
            // With no stream the first URL is shown as a fixed image.
            if (adaptedStream == null) {
                val imageUrl = ImageLoader.get().resolveUrl(imageUrls[0])
                imageView?.setImageWithTransform(
                        imageUrl, widget.scaling, widget.opacity, widget.scale, widget.rotation
                )
            } else {
                val index = resolveIndex(widget, adaptedStream!!)
                // Out-of-range indexes, including -1 from resolveIndex, clear the image.
                if (index >= 0 && index < imageUrls.size) {
                    val imageUrl = ImageLoader.get().resolveUrl(imageUrls[index])
                    imageView?.setImageWithTransform(
                            imageUrl, widget.scaling, widget.opacity, widget.scale, widget.rotation
                    )
                } else {
                    imageView?.clearImage()
                }
            }
        }
    }

    /**
     * Returns a list index, or -1 when the value cannot map to one.
     */
    open fun resolveIndex(image: Image, widgetDataStream: ValueDataStream): Int {
        var index = -1
        if (widgetDataStream.valueType is IntValueType) {
            val type = widgetDataStream.valueType as IntValueType
            val min = type.min
            // Int values are offset by the type's minimum: min 0 and value "2" give 2, min 10 and
            // value "12" give 2. An unparsable value falls back to min, giving 0; results below -1
            // are pinned to -1.
            index = NumberParser.parseIntOrDefault(image.value, min) - min
            if (index < -1) index = -1
        } else {
            // Other types use the parsed number itself as the index, -1 if it cannot be parsed.
            index = NumberParser.parseFloatToIntOrDefault(image.value, -1)
        }
        return index
    }

    override fun initView(context: Context, view: View, widget: Widget) {
        imageView = view.findViewById(DashboardIds.image) as WidgetImageView?
    }

    override fun releaseView(view: View) {
        // The image is cleared while the reference is still held; after nulling it no longer could
        // be.
        imageView?.clearImage()
        imageView = null
    }

}
