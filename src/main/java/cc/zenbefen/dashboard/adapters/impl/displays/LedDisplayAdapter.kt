/*
 * Binds an LED widget to a view whose background is an LEDDrawable created in initView. The label
 * appears only if the widget reaches the LED grid resize rule's current size in both dimensions.
 * The view is tinted with the widget color. The drawable's alpha then scales with the value's
 * distance from the stream minimum, measured against the stream range.
 */
package cc.zenbefen.dashboard.adapters.impl.displays

import app.widget.adapter.BaseWidgetView
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.view.View
import com.zenbefen.android.R
import com.zenbefen.android.model.core.enums.WidgetType
import com.zenbefen.android.model.core.widget.Widget
import com.zenbefen.android.model.core.widget.displays.Led
import app.datastream.format.DataStreamRangeUtils
import app.datastream.format.GridResizeRuleFactory

class LedDisplayAdapter : BaseWidgetView(R.layout.item_dash_display_led, false) {

    private var ledView: View? = null

    override fun bindWidget(view: View, widget: Widget) {
        super.bindWidget(view, widget)

        widget as Led

        val minSize = GridResizeRuleFactory.forGridMode(getGridMode())
            .getGridResizeRule(WidgetType.LED).currentSize
        // Height and width must both reach the minimum; if either is smaller, the label is hidden.
        if (widget.height >= minSize.height && widget.width >= minSize.width) {
            bindWidgetLabel(widget)
        } else {
            hideLabelView(view)
        }

        ledView?.backgroundTintList = ColorStateList.valueOf(widget.color)

        val dataStream = adaptWidgetStream(widget)
        val range = DataStreamRangeUtils.getRange(dataStream)
        val distance = DataStreamRangeUtils.getDistanceFromMin(dataStream, widget.value)

        //calculating alpha
        val drawable: Drawable? = ledView?.background
        drawable?.apply {
            val alpha = when {
                // Example: distance 40 with range 100 gives 40*255/100 = 102, and any distance at
                // or above the range gives 255. When the distance is not positive, or the range
                // truncates to 0, alpha is 0 in active mode and 25 otherwise.
                distance > 0 && range.toInt() != 0 -> if (distance >= range) 255 else (distance * 255 / range).toInt()
                else -> if (isActive()) 0 else 25
            }
            setAlpha(alpha)
        }
    }

    public override fun initView(context: Context, view: View, widget: Widget) {
        ledView = view.findViewById(R.id.engine_led)
        // The drawable is set once per view, so the tint and alpha that bindWidget applies act on
        // this LEDDrawable.
        ledView?.background = LEDDrawable(context)
    }

    override fun releaseView(view: View) {
        ledView = null
    }

}
