package app.dashboard.widget

import android.view.View
import cc.zenbefen.dashboard.DashboardIds
import cc.zenbefen.dashboard.WidgetAction
import cc.zenbefen.dashboard.views.WidgetImageButton
import images.ImageLoader
import app.widget.adapter.WidgetEventHandler
import com.zenbefen.android.model.core.enums.DashBoardType
import com.zenbefen.android.model.core.widget.Widget
import com.zenbefen.android.model.core.widget.analytics.WidgetAnalytics
import com.zenbefen.android.model.core.widget.controllers.ButtonType
import com.zenbefen.android.model.core.widget.controllers.ImageButton
import com.zenbefen.android.model.core.widget.controllers.PageInfo
import com.zenbefen.android.model.core.widget.displays.image.ImageScaling
import com.zenbefen.android.model.protocol.action.widget.WriteGroupValueAction
import com.zenbefen.android.model.protocol.action.widget.WriteValueAction

class ImageButtonWidget : ImageButtonWidgetView() {

    private var actionListener: WidgetEventHandler? = null

    // Local copy of the bound widget, used when the button is pressed
    private val imageButton2: ImageButton = ImageButton()

    override fun bindWidget(view: View, widget: Widget) {
        super.bindWidget(view, widget)


        // Copies the bound widget so press handling reads the values from the latest bind.
        imageButton2.fullCopy(widget)
        // Only switches follow the stream state and toggle; every other type acts as a push
        // button.
        if (imageButton2.buttonType === ButtonType.SWITCH) {
            widget as ImageButton
            val stream = adaptWidgetStream(widget)
            val imageButton = imageButton
            if (imageButton != null) {
                imageButton.setSwitchState(widget.isStateOn(stream))
            }
            val imageButton1 = imageButton
            if (imageButton1 != null) {
                imageButton1.setPushMode(false)
            }
        } else {
            val imageButton2 = imageButton
            if (imageButton2 != null) {
                imageButton2.setPushMode(true)
            }
        }
    }

    override fun getImageScaling(widget: Widget): ImageScaling {
        return (widget as ImageButton).getScaling()
    }

    override fun getImageSource(widget: Widget): String? {
        widget as ImageButton
        return if (widget.isStateOn(adaptWidgetStream(widget))) widget.getOnImageUrl() else widget.getOffImageUrl()
    }

    override fun onSelectedChanged(button: WidgetImageButton, selected: Boolean) {
        // Disabled buttons never send events or analytics.
        if (!button.isEnabled()) {
            return
        }
        val analytics: WidgetAnalytics.ButtonOrSwitchAnalytics?
        if (imageButton2.getButtonType() === ButtonType.PAGE) {
            if (selected) {
                val pageInfo: PageInfo? = imageButton2.getPageInfo()
                if (pageInfo != null) {
                    actionListener?.onValueEvent(imageButton2.id, pageInfo)
                }
            }
            analytics = imageButton2.getAnalytics()
            if (analytics != null && analytics.enabled) {
                if (!(analytics.title == null || analytics.title!!.length == 0)) {
                    actionListener?.onStringEvent(analytics.title!!)
                    return
                }
            }
        } else if (imageButton2.getButtonType() === ButtonType.QR) {
            // A QR button asks for the QR action on press, then logs the analytics title whether
            // or not the button was pressed.
            if (selected) {
                actionListener?.onValueEvent(
                    imageButton2.id,
                    WidgetAction(DashboardIds.ACTION_QR)
                )
            }
            analytics = imageButton2.getAnalytics()
            if (analytics != null && analytics.enabled) {
                if (!(analytics.title == null || analytics.title!!.length == 0)) {
                    actionListener?.onStringEvent(analytics.title!!)
                }
            }
        } else {
            val adaptWidgetStream = adaptWidgetStream(imageButton2)
            // Updates the local copy's state before reading the value, so the write below sends
            // the new state.
            imageButton2.setStateOn(adaptWidgetStream, selected)
            analytics = imageButton2.getAnalytics()
            if (analytics != null) {
                if (analytics.enabled) {
                    if (selected) {
                        if (!(analytics.titleOn == null || analytics.titleOn!!.length == 0)) {
                            actionListener?.onStringEvent(analytics.titleOn!!)
                        }
                    } else if (!(analytics.titleOff == null || analytics.titleOff!!.length == 0)) {
                        actionListener?.onStringEvent(analytics.titleOff!!)
                    }
                }
            }
            // Swaps the image locally at once, without waiting for the server to echo the new
            // value.
            val imageUrl =
                ImageLoader.get().resolveUrl(if (selected) imageButton2.onImageUrl else imageButton2.offImageUrl)
            val scaling1: ImageScaling = imageButton2.scaling
            button.setImage(imageUrl, scaling1)
            val value = imageButton2.value
            // Sends nothing if the widget is not ready for a hardware action, has no value, or has
            // no stream.
            if (imageButton2.isReadyForHardwareAction && value != null && adaptWidgetStream != null) {
                // Group dashboards write by widget id, while other dashboards pass the widget
                // itself.
                if (dashboardType === DashBoardType.GROUP) {
                    actionListener?.onServerAction(
                        WriteGroupValueAction.obtain(
                            imageButton2.targetId, imageButton2.id, adaptWidgetStream, value
                        )
                    )
                } else {
                    actionListener?.onServerAction(
                        WriteValueAction.obtain(
                            imageButton2.targetId, imageButton2, adaptWidgetStream, value
                        )
                    )
                }
            }
        }
    }

    override fun attachHandler(view: View, handler: WidgetEventHandler?) {
        super.attachHandler(view, handler)
        actionListener = handler
    }
}
