/*
 * Binds an enhanced gauge widget, deriving its trend fluctuation from the saved minimum and
 * opening settings when the gauge is clicked.
 */
package app.widget.gauge

import android.view.View
import app.ids.LetterIds
import app.widget.adapter.BaseWidgetView
import cc.zenbefen.dashboard.views.gauge.EnhancedGaugeView
import com.zenbefen.android.model.core.widget.displays.EnhancedGauge

class GaugeWidgetBinder : WidgetFragment<EnhancedGauge>() {

    override fun applyValue(
        widget: EnhancedGauge,
        value: String?,
    ) {
        super.applyValue(widget, value)

        // This is zero when there is no value or the indicator is off; otherwise the minimum moves
        // one unit away from zero, so 2.5 gives 3.5, -2 gives -3 and 0 gives 1.
        widget.trendFluctuation = if (value.isNullOrEmpty() || !widget.isShowTrendIndicator) {
            0F
        } else {
            if (widget.trendFluctuationMin >= 0) widget.trendFluctuationMin + 1 else widget.trendFluctuationMin - 1
        }
    }

    override fun bindWidgetViews(
        widgetView: View,
        viewAdapter: BaseWidgetView,
        widget: EnhancedGauge,
    ) {
        super.bindWidgetViews(widgetView, viewAdapter, widget)

        val gaugeView = widgetView.findViewById<View>(LetterIds.enhancedGauge)
        if (gaugeView is EnhancedGaugeView) {
            gaugeView.setOnClickListener { showSettings() }
        }
    }

    override fun unbindView(widgetView: View) {
        super.unbindView(widgetView)

        val gaugeView = widgetView.findViewById<View>(LetterIds.enhancedGauge)
        if (gaugeView is EnhancedGaugeView) {
            // Removing the listener stops an unbound view from calling back into this binder.
            gaugeView.setOnClickListener(null)
        }
    }
}
