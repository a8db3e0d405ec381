/*
 * Handles an image button whose press navigates to a page, requests a QR action, or toggles a
 * value that can be written to the server. bindWidget copies the widget into boundWidget and sets
 * switch or push mode on the view. onSelectedChanged then works only from that copy and sends
 * events through the handler saved by attachHandler. getImageSource picks the on or off image URL
 * from the stream state.
 */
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

    /**
     * Stays null until attachHandler runs. Every dispatch uses ?., so events are dropped while it
     * is null.
     */
    private var actionListener: WidgetEventHandler? = null

    // Local copy of the bound widget, used when the button is pressed
    private val boundWidget: ImageButton = ImageButton()

    override fun bindWidget(view: View, widget: Widget) {
        super.bindWidget(view, widget)


        // The copy is what onSelectedChanged reads and changes through setStateOn, so each bind
        // replaces any state written by earlier presses.
        boundWidget.fullCopy(widget)
        // Only SWITCH buttons mirror the stream state and turn push mode off; every other type
        // uses push mode.
        if (boundWidget.buttonType === ButtonType.SWITCH) {
            widget as ImageButton
            val stream = adaptWidgetStream(widget)
            val imageButton = imageButton
            if (imageButton != null) {
                imageButton.setSwitchState(widget.isStateOn(stream))
            }
            if (imageButton != null) {
                imageButton.setPushMode(false)
            }
        } else {
            val imageButton = imageButton
            if (imageButton != null) {
                imageButton.setPushMode(true)
            }
        }
    }

    override fun getImageScaling(widget: Widget): ImageScaling {
        return (widget as ImageButton).getScaling()
    }

    override fun getImageSource(widget: Widget): String? {
        widget as ImageButton
        // The image follows the current stream state: the on URL when the state is on, otherwise
        // the off URL.
        return if (widget.isStateOn(adaptWidgetStream(widget))) widget.getOnImageUrl() else widget.getOffImageUrl()
    }

    override fun onSelectedChanged(button: WidgetImageButton, selected: Boolean) {
        // Disabled buttons ignore selection changes completely, including analytics.
        if (!button.isEnabled()) {
            return
        }
        val analytics: WidgetAnalytics.ButtonOrSwitchAnalytics?
        if (boundWidget.getButtonType() === ButtonType.PAGE) {
            if (selected) {
                val pageInfo: PageInfo? = boundWidget.getPageInfo()
                if (pageInfo != null) {
                    actionListener?.onValueEvent(boundWidget.id, pageInfo)
                }
            }
            analytics = boundWidget.getAnalytics()
            if (analytics != null && analytics.enabled) {
                if (!(analytics.title == null || analytics.title!!.length == 0)) {
                    actionListener?.onStringEvent(analytics.title!!)
                    return
                }
            }
        } else if (boundWidget.getButtonType() === ButtonType.QR) {
            // For QR, the action is sent on press; analytics follow the same rule as for PAGE.
            if (selected) {
                actionListener?.onValueEvent(
                    boundWidget.id,
                    WidgetAction(DashboardIds.ACTION_QR)
                )
            }
            analytics = boundWidget.getAnalytics()
            if (analytics != null && analytics.enabled) {
                if (!(analytics.title == null || analytics.title!!.length == 0)) {
                    actionListener?.onStringEvent(analytics.title!!)
                }
            }
        } else {
            val stream = adaptWidgetStream(boundWidget)
            // Any other type stores the new state in the copy first, so the value read below
            // reflects this press.
            boundWidget.setStateOn(stream, selected)
            analytics = boundWidget.getAnalytics()
            if (analytics != null) {
                if (analytics.enabled) {
                    if (selected) {
                        // titleOn or titleOff is chosen by the new state; a null or empty title is
                        // skipped.
                        if (!(analytics.titleOn == null || analytics.titleOn!!.length == 0)) {
                            actionListener?.onStringEvent(analytics.titleOn!!)
                        }
                    } else if (!(analytics.titleOff == null || analytics.titleOff!!.length == 0)) {
                        actionListener?.onStringEvent(analytics.titleOff!!)
                    }
                }
            }
            // The image switches at once from the copy's URLs, resolved through ImageLoader,
            // without waiting for a rebind.
            val imageUrl =
                ImageLoader.get().resolveUrl(if (selected) boundWidget.onImageUrl else boundWidget.offImageUrl)
            val scaling: ImageScaling = boundWidget.scaling
            button.setImage(imageUrl, scaling)
            val value = boundWidget.value
            // A write happens only when the copy is ready for hardware action and both the value
            // and the stream are non-null.
            if (boundWidget.isReadyForHardwareAction && value != null && stream != null) {
                // GROUP dashboards send a group write keyed by the widget id; other dashboards
                // pass the whole copied widget.
                if (dashboardType === DashBoardType.GROUP) {
                    actionListener?.onServerAction(
                        WriteGroupValueAction.obtain(
                            boundWidget.targetId, boundWidget.id, stream, value
                        )
                    )
                } else {
                    actionListener?.onServerAction(
                        WriteValueAction.obtain(
                            boundWidget.targetId, boundWidget, stream, value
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
