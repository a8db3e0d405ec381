package cc.zenbefen.dashboard.adapters.impl.displays

import android.content.Context
import android.view.View
import app.widget.adapter.BaseWidgetView
import cc.zenbefen.dashboard.DashboardIds
import cc.zenbefen.dashboard.DashboardLayouts
import cc.zenbefen.dashboard.views.WidgetZenbefenMaterialTextView
import com.zenbefen.android.model.core.enums.FontSize
import com.zenbefen.android.model.core.widget.Widget

/**
 * Base of the widgets that show one text (value displays, text): each bind sets the text, its
 * colour, gravity and font size from the widget.
 */
abstract class TextWidgetDisplay : BaseWidgetView(DashboardLayouts.textDisplay) {

    /** The text view of the bound view; null before [initView] and after [releaseView]. */
    protected var valueTextView: WidgetZenbefenMaterialTextView? = null
        private set

    protected fun getTextView(): WidgetZenbefenMaterialTextView? = valueTextView

    protected abstract fun getText(widget: Widget): CharSequence?

    protected abstract fun getFontSize(widget: Widget): FontSize

    protected abstract fun getGravity(widget: Widget): Int

    protected abstract fun getTextColor(widget: Widget): Int

    /** Styles the text view once, when the view is made. */
    protected open fun applyTextStyle(valueTextView: WidgetZenbefenMaterialTextView) {
    }

    override fun initView(context: Context, view: View, widget: Widget) {
        val textView: WidgetZenbefenMaterialTextView? = view.findViewById(DashboardIds.value)
        valueTextView = textView
        if (textView != null) {
            applyTextStyle(textView)
        }
    }

    override fun bindWidget(view: View, widget: Widget) {
        super.bindWidget(view, widget)
        val textView = valueTextView ?: return
        textView.setFontSize(getFontSize(widget))
        textView.gravity = getGravity(widget)
        textView.setTextColor(getTextColor(widget))
        textView.text = getText(widget)
    }

    override fun releaseView(view: View) {
        valueTextView = null
    }
}
