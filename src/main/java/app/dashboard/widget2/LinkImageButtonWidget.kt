/*
 * Shows a LinkImageButton as a push-mode image button that starts with the off image at the
 * widget's scaling. bindWidget copies the bound widget into a private LinkImageButton, so
 * onSelectedChanged can later read the image URLs, scaling and analytics. Pressing swaps in the on
 * image. Releasing restores the off image, reports the analytics title to the handler from
 * attachHandler when it is enabled and non-empty, and calls performClick on the button's parent.
 */
package app.dashboard.widget2

import android.content.Context
import android.view.View
import app.dashboard.widget.ImageButtonWidgetView
import images.ImageLoader
import app.widget.adapter.WidgetEventHandler
import cc.zenbefen.dashboard.views.WidgetImageButton
import com.zenbefen.android.model.core.widget.Widget
import com.zenbefen.android.model.core.widget.displays.image.ImageScaling
import com.zenbefen.android.model.core.widget.other.LinkImageButton

/**
Image button that switches its image on press and forwards the click to its parent.
 */
class LinkImageButtonWidget : ImageButtonWidgetView() {

    /**
     * Private copy refreshed by each bindWidget. Callbacks that run before any bind read the
     * default values of a new LinkImageButton.
     */
    private val linkImageButton = LinkImageButton()
    private var analyticsListener: WidgetEventHandler? = null

    override fun bindWidget(view: View, widget: Widget) {
        super.bindWidget(view, widget)
        linkImageButton.fullCopy(widget)
    }

    override fun getImageScaling(widget: Widget): ImageScaling {
        widget as LinkImageButton
        return widget.scaling
    }

    override fun getImageSource(widget: Widget): String? {
        widget as LinkImageButton
        // The initial image is always the off image.
        return widget.offImageUrl
    }

    override fun onSelectedChanged(button: WidgetImageButton, selected: Boolean) {
        val srcURL = if (selected) linkImageButton.onImageUrl else linkImageButton.offImageUrl
        // The selected URL is resolved through ImageLoader before it is set on the button.
        val uri = ImageLoader.get().resolveUrl(srcURL)
        button.setImage(uri, linkImageButton.scaling)

        // Only the change to unselected counts as a click, so one press and release gives one
        // analytics event and one parent click.
        if (!selected) {
            val analytics = linkImageButton.analytics
            if (analytics != null && analytics.enabled) {
                val gaTitle = analytics.title
                if (gaTitle != null && gaTitle.isNotEmpty()) {
                    analyticsListener?.onStringEvent(analytics.title!!)
                }
            }

            val parent = button.parent
            (parent as View).performClick()
        }
    }

    //---------------------------------------------------------
    // Interactive
    //---------------------------------------------------------

    override fun initView(context: Context, view: View, widget: Widget) {
        super.initView(context, view, widget)
        imageButton?.setPushMode(true)
    }

    override fun attachHandler(view: View, handler: WidgetEventHandler?) {
        super.attachHandler(view, handler)
        analyticsListener = handler
    }


}
