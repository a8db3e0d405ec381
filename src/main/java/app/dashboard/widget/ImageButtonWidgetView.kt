package app.dashboard.widget

import android.content.Context
import android.view.View
import app.widget.adapter.BaseWidgetView
import cc.zenbefen.dashboard.DashboardIds
import cc.zenbefen.dashboard.DashboardLayouts
import cc.zenbefen.dashboard.views.WidgetImageButton
import com.zenbefen.android.model.core.widget.Widget
import com.zenbefen.android.model.core.widget.displays.image.ImageScaling
import images.ImageLoader

/**
 * Base of the image buttons: shows the image of [getImageSource] scaled by [getImageScaling] and
 * passes the button's presses and releases to [onSelectedChanged].
 */
abstract class ImageButtonWidgetView : BaseWidgetView(DashboardLayouts.imageButton),
    WidgetImageButton.SelectedChangedListener {

    /** The button of the bound view; null before [initView] and after [releaseView]. */
    protected var imageButton: WidgetImageButton? = null
        private set

    protected abstract fun getImageScaling(widget: Widget): ImageScaling

    protected abstract fun getImageSource(widget: Widget): String?

    override fun initView(context: Context, view: View, widget: Widget) {
        val button: WidgetImageButton? = view.findViewById(DashboardIds.image)
        button?.setSelectedChangedListener(this)
        imageButton = button
    }

    override fun bindWidget(view: View, widget: Widget) {
        super.bindWidget(view, widget)
        imageButton?.setImage(ImageLoader.get().resolveUrl(getImageSource(widget)), getImageScaling(widget))
    }

    override fun releaseView(view: View) {
        imageButton?.setSelectedChangedListener(null)
        imageButton = null
    }
}
