/*
 * Renders a LinkButton as a styled button whose label, font size, background colors and text
 * colors come from the widget's off and on states. One click listener is attached when the base
 * class creates the button. On each click it first reports the analytics title to the handler from
 * attachHandler, but only when analytics is enabled and the title is non-empty. It then calls the
 * listener from setClickListener with the button's parent. bindWidget stores a copy of the
 * widget's analytics for that click path, so clicks use the values from the latest bind.
 */
package app.dashboard.widget2

import android.content.Context
import android.view.View
import android.view.View.OnClickListener
import app.dashboard.widget.StyledButtonView
import app.widget.adapter.WidgetEventHandler
import cc.zenbefen.dashboard.views.WidgetZenbefenMaterialButton
import com.zenbefen.android.model.core.widget.Widget
import com.zenbefen.android.model.core.widget.analytics.WidgetAnalytics
import com.zenbefen.android.model.core.widget.other.LinkButton

/**
Widget that renders a link button with customizable label, background and text color.
 */
class LinkButtonWidget : StyledButtonView(false) {

    /**
     * Outer listener, stored as given. When it is null, a click only reports analytics.
     */
    private var clickListener: OnClickListener? = null

    private var analytics: WidgetAnalytics.InteractionAnalytics? = null
    private var analyticsListener: WidgetEventHandler? = null

    override fun setClickListener(view: View, widget: Widget, listener: OnClickListener?) {
        clickListener = listener
    }

    /**
     * Reads the analytics and both listeners when the click happens, so values set after the
     * button is created still take effect.
     */
    private val clickListenerProvider: OnClickListener by lazy {
        OnClickListener { view ->
            val analytics = analytics
            if (analytics != null && analytics.enabled) {
                val gaTitle = analytics.title
                if (gaTitle != null && gaTitle.isNotEmpty()) {
                    analyticsListener?.onStringEvent(analytics.title!!)
                }
            }

            // Passes the clicked button's parent, not the button, to the outer listener.
            clickListener?.onClick(view.parent as View)
        }
    }

    //---------------------------------------------------------
    // Rendering
    //---------------------------------------------------------

    override fun bindWidget(view: View, widget: Widget) {
        super.bindWidget(view, widget)

        widget as LinkButton
        // Null when the widget has no analytics, which turns off reporting on click.
        analytics = widget.analytics?.copy()

        button?.apply {
            setFontSize(widget.fontSize)
            // Off and on background colors, plus the style id mapped from buttonStyle.
            applyStateColors(
                    widget.offButtonState.backgroundColor,
                    widget.onButtonState.backgroundColor,
                    StyledButtonView.getButtonStyleId(widget.buttonStyle))
            applyColors(widget.offButtonState.textColor, widget.onButtonState.textColor)
            text = widget.label
        }
    }

    override fun getButtonStyle(widget: Widget): Int {
        widget as LinkButton
        // The style id depends on both buttonStyle and edge.
        return getEdgeStyleId(widget.buttonStyle, widget.edge)
    }

    override fun isMatchParent(widget: Widget): Boolean {
        widget as LinkButton
        // The button fills its parent unless the widget's size is locked.
        return !widget.isLockSize
    }

    /**
     * Attaches the click listener to the created button and marks it selected.
     */
    override fun onButtonCreated(button: WidgetZenbefenMaterialButton) {
        super.onButtonCreated(button)
        button.setOnClickListener(clickListenerProvider)
        button.setToggleableSelected(true)
    }

    /**
     * Clears the click listener of the current button on removal.
     */
    override fun onButtonRemoved(button: WidgetZenbefenMaterialButton) {
        super.onButtonRemoved(button)
        this.button?.setOnClickListener(null)
    }

    //---------------------------------------------------------
    // Interactive
    //---------------------------------------------------------

    override fun initView(context: Context, view: View, widget: Widget) {
        super.initView(context, view, widget)
        // The separate label view is hidden because bindWidget puts the widget's label on the
        // button text.
        hideLabelView(view)
    }

    override fun attachHandler(view: View?, handler: WidgetEventHandler?) {
        super.attachHandler(view, handler)
        // The handler is also kept locally as the target for analytics string events.
        analyticsListener = handler
    }
}
