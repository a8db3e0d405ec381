/*
 * Binds an EnhancedGauge widget's settings and current value onto an EnhancedGaugeView that is
 * held between initView and releaseView. bindWidget first copies the style settings. It then sets
 * the arc position and optional min/max labels, taken either from the widget's own min and max or
 * from the adapted data stream's value type. Next it picks one of three value states: inactive,
 * placeholder or live. In the live state it builds a spanned trend label from the fluctuation
 * sign, an optional absolute fluctuation with unit suffix, and a period text that is shortened on
 * widgets below the grid mode's minimum span; every view call goes through the nullable gaugeView,
 * so binding while it is null touches no view.
 */
package cc.zenbefen.dashboard.adapters.impl.displays

import app.widget.adapter.BaseWidgetView
import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.view.View
import androidx.core.content.res.ResourcesCompat
import cc.zenbefen.dashboard.DashboardIds
import cc.zenbefen.dashboard.DashboardLayouts
import cc.zenbefen.dashboard.DashboardStrings
import cc.zenbefen.dashboard.DashboardViewIds
import cc.zenbefen.dashboard.views.gauge.EnhancedGaugeView
import cc.zenbefen.theme.material.ThemeTypefaces
import cc.zenbefen.theme.material.dpToPx
import com.zenbefen.android.model.additional.GridMode
import com.zenbefen.android.model.core.datastream.datatype.DecimalsFormat
import com.zenbefen.android.model.core.datastream.datatype.DoubleValueType
import com.zenbefen.android.model.core.datastream.datatype.IntValueType
import com.zenbefen.android.model.core.enums.GraphGranularityType
import com.zenbefen.android.model.core.widget.Widget
import com.zenbefen.android.model.core.widget.displays.EnhancedGauge
import app.datastream.format.DataStreamRangeUtils
import app.datastream.format.ValueLabel
import kotlin.math.abs
import app.util.NumberParser
import app.util.TypefaceSpan

class GaugeDisplayAdapter : BaseWidgetView(DashboardLayouts.widgetEnhancedGauge) {

    private var gaugeView: EnhancedGaugeView? = null

    companion object {
        /**
         * Minimum width and height, in grid cells, below which the trend period is shown without
         * the surrounding format string; for example, a widget 3 cells wide in COLUMNS_8 mode gets
         * the short text.
         */
        fun getMinSpanSize(gridMode: GridMode) = when (gridMode) {
            GridMode.COLUMNS_8 -> 4
            GridMode.COLUMNS_24 -> 14
        }
    }

    @Suppress("NestedBlockDepth")
    override fun bindWidget(view: View, widget: Widget) {
        super.bindWidget(view, widget)
        // The cast throws if another widget type is bound here, and every later property read
        // relies on the widget being an EnhancedGauge.
        widget as EnhancedGauge

        val value = widget.value
        val isValueVisible = widget.isValueVisible
        // Min/max arc labels only appear on gauges that are not full circles, even when
        // isShowArcMinMax is set.
        val showGaugeArcMinMaxValues = widget.isShowArcMinMax && !widget.isFullCircle

        gaugeView?.apply {
            setIndicatorStyle(widget.indicatorStyle.ordinal)
            setGaugeStyle(if (widget.isFullCircle) 1 else 0)
            setReverse(widget.isReverse)
            setStrokeWidth(widget.stroke)
            setDashWidth(widget.dash)
            setGapWidth(widget.gap)
            setReverse(widget.isReverse)
            setIndicatorValueColor(widget.isIndicatorValueColor)
            setColorRamp(widget.colorRamp)
            setValueColor(widget.valueColor.int)
            // A suffix color int of 0 falls back to the value color, so suffix and value share one
            // color unless a nonzero suffix color is set.
            if (widget.suffixColor.int == 0) {
                setSuffixColor(widget.valueColor.int)
            } else {
                setSuffixColor(widget.suffixColor.int)
            }
            setIndicatorColor(widget.indicatorColor.int)
            setTrendColor(widget.trendColor.int)
            setValueVisible(isValueVisible)
            setFontSize(widget.fontSize)
        }

        val dataStream = adaptWidgetStream(widget)
        // Labels are hidden here up front, because the branches below only set labels and never
        // hide them.
        if (!showGaugeArcMinMaxValues) {
            gaugeView?.hideMinMaxLabels()
        }
        if (dataStream == null) {
            //no data stream assigned
            val range =
                widget.max - widget.min
            // Without a stream the arc is sized from widget min and max: with min 10, max 110 and
            // value "60", range is 100 and distance is 50; an unparseable value falls back to min
            // and gives distance 0.
            val distFromMinFloat =
                NumberParser.parseDoubleOrDefault(value, widget.min) - widget.min
            gaugeView?.setAngleValues(distFromMinFloat, range, isActive())

            // Stream-less labels are always formatted with no fractional digits.
            val numberPattern = DecimalsFormat.NO_FRACTION.localeDecimalFormat
            if (showGaugeArcMinMaxValues) {
                val maxFormatted = numberPattern.format(widget.max.toDouble())
                val minFormatted = numberPattern.format(widget.min.toDouble())
                gaugeView?.setMinMaxLabels(minFormatted, maxFormatted)
            }
        } else {
            val valueType = dataStream.valueType
            // The label format follows the value type: IntValueType uses no fraction,
            // DoubleValueType uses the stream's decimals format, and any other type gets the fixed
            // labels 0 and 255.
            if (valueType is IntValueType) {
                val numberPattern = DecimalsFormat.NO_FRACTION.localeDecimalFormat
                if (showGaugeArcMinMaxValues) {
                    val maxFormatted = numberPattern.format(valueType.max)
                    val minFormatted = numberPattern.format(valueType.min)
                    gaugeView?.setMinMaxLabels(minFormatted, maxFormatted)
                }
            } else if (valueType is DoubleValueType) {
                val numberPattern = dataStream.decimalsFormat.localeDecimalFormat
                if (showGaugeArcMinMaxValues) {
                    val maxFormatted = numberPattern.format(valueType.max)
                    val minFormatted = numberPattern.format(valueType.min)
                    gaugeView?.setMinMaxLabels(minFormatted, maxFormatted)
                }
            } else {
                val numberPattern = DecimalsFormat.NO_FRACTION.localeDecimalFormat
                if (showGaugeArcMinMaxValues) {
                    val maxFormatted = numberPattern.format(255L)
                    val minFormatted = numberPattern.format(0L)
                    gaugeView?.setMinMaxLabels(minFormatted, maxFormatted)
                }
            }

            // With a stream, the arc position and range both come from DataStreamRangeUtils, so
            // widget min and max play no part here.
            val distFromMinFloat = DataStreamRangeUtils.getDistanceFromMin(dataStream, value)
            gaugeView?.setAngleValues(
                distFromMinFloat,
                DataStreamRangeUtils.getRange(dataStream),
                isActive()
            )
        }

        // Inactive takes priority over the value's content: it shows "--" only when the value is
        // visible, resets trending to 0 and hides the indicator.
        if (!isActive()) {
            gaugeView?.apply {
                setValue(if (isValueVisible) "--" else null)
                setTrending(0)
                setIndicatorVisible(false)
            }
        } else if (ValueLabel.isPlaceholder(value)) {
            gaugeView?.apply {
                var numberPattern: CharSequence? = null
                if (isValueVisible) {
                    numberPattern = ValueLabel.newBuilder()
                        .setDataStream(dataStream)
                        .setValue(value)
                        .setFormatValue(false)
                        .build()
                        .format()
                }
                setValue(numberPattern)
                setTrending(0)
                setIndicatorVisible(false)
            }
        } else {
            // A suffix exists only when there is a data stream; an empty suffix becomes null, so
            // the view gets no suffix text.
            val suffix = dataStream?.units?.suffix
            val suffixFormatted = if (suffix.isNullOrEmpty()) null else dataStream?.units?.suffix

            if (isValueVisible) {
                gaugeView?.setValueAndSuffix(
                    ValueLabel.newBuilder()
                        .setDataStream(dataStream)
                        .setValue(value)
                        .setFormatValue(false)
                        .build()
                        .format(), suffixFormatted
                )
            } else {
                gaugeView?.setValue(null)
            }

            gaugeView?.setIndicatorVisible(true)

            // The trend label is built only when both flags hold; otherwise trending is reset to
            // 0.
            if (widget.isShowTrendIndicator && widget.isTrendFluctuationAvailable) {
                val context = view.context
                val res = context.resources
                val fluctuation = widget.trendFluctuation
                // A fluctuation of exactly zero counts as down, giving trend 2 and the trendDown
                // string.
                val trend = if (fluctuation > 0.0f) 1 else 2

                val spannedBuilder = SpannableStringBuilder()
                spannedBuilder.append(res.getString(if (fluctuation > 0.0f) DashboardStrings.trendUp else DashboardStrings.trendDown))
                // The size and font spans cover only index 0 to 1, the first character of the
                // trend string; text appended after it keeps the default styling.
                spannedBuilder.setSpan(AbsoluteSizeSpan(8.dpToPx()), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                spannedBuilder.setSpan(
                    TypefaceSpan(ResourcesCompat.getFont(context, DashboardViewIds.viewIdFourth)),
                    0,
                    1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                //adding trend fluctuation if needed
                if (widget.isShowTrendFluctuation) {
                    // A non-breaking space keeps the trend string and the number on one line.
                    spannedBuilder.append("\u00A0")
                    val fluctationStr: String
                    // The fluctuation is printed as an absolute value with the sign left to the
                    // trend string; for example, -12.0 prints as 12 with no fraction.
                    if (dataStream == null) {
                        fluctationStr = DecimalsFormat.NO_FRACTION.localeDecimalFormat
                            .format(abs(fluctuation).toDouble())
                    } else {
                        fluctationStr = dataStream.localeDecimalFormat
                            .format(abs(fluctuation).toDouble())
                    }
                    spannedBuilder.append(fluctationStr)
                    if (!suffixFormatted.isNullOrEmpty()) {
                        spannedBuilder.append(
                            ValueLabel.styleSuffixWithTypeface(
                                suffixFormatted,
                                ThemeTypefaces.getMediumTypeface(context)
                            )
                        )
                    }
                }

                //adding trend period if needed
                val trendPeriod = widget.trendPeriod
                var trendPeriodDescription: String? = null
                // Granularities other than DAILY, HOURLY and MINUTE produce no period text, so
                // nothing is appended.
                when (trendPeriod.granularity) {
                    GraphGranularityType.DAILY -> {
                        trendPeriodDescription =
                            "${trendPeriod.count}\u00A0${res.getString(DashboardStrings.unitDays)}"
                    }
                    GraphGranularityType.HOURLY -> {
                        trendPeriodDescription =
                            "${trendPeriod.count}\u00A0${res.getString(DashboardStrings.unitHours)}"
                    }
                    GraphGranularityType.MINUTE -> {
                        val count = trendPeriod.count
                        // Minute periods of 60 or more are shown in hours by dividing by 60; for
                        // example, 120 minutes shows as 2 hours.
                        trendPeriodDescription = if (count < 60) {
                            "$count\u00A0${res.getString(DashboardStrings.unitMinutes)}"
                        } else {
                            "${count / 60}\u00A0${res.getString(DashboardStrings.unitHours)}"
                        }
                    }
                    else -> trendPeriodDescription = null
                }
                if (trendPeriodDescription != null) {
                    val gridMode = getGridMode()
                    val minSpanSize = GaugeDisplayAdapter.getMinSpanSize(gridMode)
                    // If either dimension is below the minimum, the bare period is used; whichever
                    // text is chosen is appended on a new line after the trend text.
                    if (widget.width < minSpanSize || widget.height < minSpanSize) {
                        trendPeriodDescription //display short version of trend period on small widgets
                    } else {
                        res.getString(DashboardStrings.trendPeriodFormat, trendPeriodDescription)
                    }.also {
                        spannedBuilder.append('\n')
                        spannedBuilder.append(it)
                    }
                }

                gaugeView?.setTrendMode(trend, spannedBuilder)
            } else {
                gaugeView?.setTrending(0)
            }
        }
    }

    override fun initView(context: Context, view: View, widget: Widget) {
        // Must run before bindWidget; otherwise gaugeView stays null and binding changes no view.
        gaugeView = view.findViewById<EnhancedGaugeView>(DashboardIds.enhancedGaugeView)
    }

    override fun releaseView(view: View) {
        // Clearing the reference turns later bindWidget calls into no-ops on the view.
        gaugeView = null
    }
}
