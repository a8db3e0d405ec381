/*
 * Binds a GradientRamp widget onto a GradientRampView that is held between initView and
 * releaseView. bindWidget sets the font size and text color, then the ramp: the explicit
 * rampColors and rampValues when the widget has no colorRamp, otherwise the colorRamp's values
 * scaled into the stream's range. It then sets the number format and the current value.
 */
package cc.zenbefen.dashboard.adapters.impl.displays

import app.widget.adapter.BaseWidgetView
import android.content.Context
import android.view.View
import cc.zenbefen.dashboard.DashboardIds
import cc.zenbefen.dashboard.DashboardLayouts
import cc.zenbefen.dashboard.views.gradientramp.GradientRampView
import com.zenbefen.android.model.additional.Color
import com.zenbefen.android.model.core.datastream.datatype.DecimalsFormat
import com.zenbefen.android.model.core.widget.Widget
import com.zenbefen.android.model.core.widget.displays.gradientramp.GradientRamp

class GradientRampDisplayAdapter : BaseWidgetView(DashboardLayouts.widgetGradientRamp) {

    private var rampView: GradientRampView? = null

    override fun bindWidget(view: View, widget: Widget) {
        super.bindWidget(view, widget)
        widget as GradientRamp

        val dataStream = adaptWidgetStream(widget)

        rampView?.apply {
            setFontSize(widget.fontSize)
            setTextColor(widget.color)

            val colorRamp = widget.colorRamp
            if (colorRamp == null) {
                setRamp(widget.rampColors, widget.rampValues, widget.bottomLabel, widget.isShowMinMaxEnabled)
            } else {
                // Each ramp entry maps to entry * range + min: with widgetMin 20 and widgetRange
                // 80, an entry of 0.5 gives 60; without a stream, min 0 and range 255 are used.
                val min = dataStream?.widgetMin ?: 0f
                val range = dataStream?.widgetRange ?: 255f
                val colors = colorRamp.colorsAsInt.map { Color(it) }.toTypedArray()
                val values = colorRamp.values.map { entry -> entry * range + min }
                setRamp(colors, values.toFloatArray(), widget.bottomLabel, widget.isShowMinMaxEnabled)
            }

            // Without a stream, values are formatted with no fractional digits.
            val localeDecimalFormat = dataStream?.decimalsFormat?.localeDecimalFormat ?: DecimalsFormat.NO_FRACTION.localeDecimalFormat
            setFormat(localeDecimalFormat)
            setValue(widget.getValueOrMin(dataStream), widget.getFormattedValueNonNull(dataStream))
        }
    }

    override fun initView(context: Context, view: View, widget: Widget) {
        // Must run before bindWidget, or rampView stays null and binding has no effect on the
        // view.
        rampView = view.findViewById<GradientRampView?>(DashboardIds.gradientRampView)
    }

    override fun releaseView(view: View) {
        rampView = null
    }
}
