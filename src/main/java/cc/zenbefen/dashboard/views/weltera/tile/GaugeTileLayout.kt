/*
 * Shows a gauge tile made of a label, a formatted value and a gauge scaled by where the value
 * falls within the stream's range. bindTile, bindPreview and setValue each return early when the
 * tile is disabled. Otherwise they run the same sequence of configureLabel, configureValue and
 * updateGauge, and differ only in where the stream and the value string come from. The binding is
 * created in onInit, so it must run before any of them.
 */
package cc.zenbefen.dashboard.views.weltera.tile

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import cc.zenbefen.theme.material.dpToPx
import app.dashboard.binding.GaugeTileBinding
import app.datastream.format.DataStreamRangeUtils
import app.datastream.format.ValueLabel
import com.zenbefen.android.model.core.datastream.DataStream
import com.zenbefen.android.model.core.datastream.datatype.DecimalsFormat
import com.zenbefen.android.model.core.widget.weltera.Tile
import com.zenbefen.android.model.core.widget.weltera.tiles.GaugeTileTemplate

class GaugeTileLayout : GaugeTileBase {

    private lateinit var binding: GaugeTileBinding

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    private fun updateGauge(tileTemplate: GaugeTileTemplate, dataStream: DataStream?, value: String?) {
        // A null, empty or placeholder value leaves the gauge cleared and dimmed to 60 percent
        // opacity instead of showing a position.
        val labelValue = value.isNullOrEmpty() || value in arrayOf("No Data", "Empty", "--")
        if (labelValue) {
            binding.gauge.apply {
                setLineStyle(tileTemplate.lineWidth, tileTemplate.lineColorRamp)
                clearValue()
                alpha = 0.6f
            }
        } else {
            val rangeValue = DataStreamRangeUtils.getRange(dataStream)
            val distanceFromMin = DataStreamRangeUtils.getDistanceFromMin(dataStream, value)
            // Capping the distance at the range keeps values above the maximum at a full gauge.
            val progress = distanceFromMin.coerceAtMost(rangeValue)
            // Gives a truncated percent of the range: with a range of 50, a distance of 20 gives
            // 40, and a distance of 80 is capped to 50, which gives 100.
            val angle = (progress / rangeValue * 100).toInt()

            binding.gauge.apply {
                setLineStyle(tileTemplate.lineWidth, tileTemplate.lineColorRamp)
                showValue(angle, tileTemplate.indicator, tileTemplate.indicatorColor)
                alpha = 1f
            }
        }
    }

    private fun configureLabel(tileTemplate: GaugeTileTemplate) {
        binding.primaryText.apply {
            text = tileTemplate.label
            setThemeDependantTextColor(tileTemplate.labelColor)
            setThemeDependantIconColor(tileTemplate.iconColor)
            setStartIcon(tileTemplate.labelIcon)
            // An empty label gets no padding, so an icon shown alone has no gap beside it.
            compoundDrawablePadding = if (text.isNullOrEmpty()) 0 else 4.dpToPx()
            visibility = if (tileTemplate.isShowLabel) View.VISIBLE else View.GONE
        }
    }

    private fun configureValue(tileTemplate: GaugeTileTemplate, dataStream: DataStream?, value: String?) {
        binding.secondaryText.apply {
            // Formats the display text from the stream together with the raw value string.
            text = ValueLabel.newBuilder()
                .setDataStream(dataStream)
                .setValue(value)
                .build()
                .format()
            setThemeDependantTextColor(tileTemplate.valueColor)
            visibility = if (tileTemplate.isShowValue) View.VISIBLE else View.GONE
        }
    }

    fun bindTile(tile: Tile, tileTemplate: GaugeTileTemplate) {
        if (disabled) return

        configureLabel(tileTemplate)

        val dataStream = tile.firstDataStream
        // The stream's value is fetched once for the text and again for the gauge.
        configureValue(tileTemplate, dataStream, dataStream?.getValue())
        updateGauge(tileTemplate, dataStream, dataStream?.getValue())
    }

    fun bindPreview(value: String?, tileTemplate: GaugeTileTemplate) {
        if (disabled) return

        configureLabel(tileTemplate)

        val dataStream = tileTemplate.dataStreams.firstOrNull()
        configureValue(tileTemplate, dataStream, value)
        updateGauge(tileTemplate, dataStream, value)
    }

    override fun onInit(context: Context) {
        super.onInit(context)
        // Lets child views draw past their own bounds.
        clipChildren = false

        binding = GaugeTileBinding.inflate(LayoutInflater.from(context), this)

        titleView = binding.label
        statusView = binding.chip
        space = binding.space

        // The chip and the primary label both follow the tile alignment horizontally.
        binding.chip.apply {
            val params = layoutParams as ConstraintLayout.LayoutParams
            params.horizontalBias = alignment.constraintBias
            layoutParams = params
        }

        binding.primaryText.apply {
            val params = layoutParams as ConstraintLayout.LayoutParams
            params.horizontalBias = alignment.constraintBias
            layoutParams = params
        }

        // A click anywhere on the tile is reported to the base class with false.
        setOnClickListener {
            notifyTileClick(false)
        }
    }

    override fun onTextSizeChanged(textSize: Int) {
        super.onTextSizeChanged(textSize)
        // Pixel units match the pixel size passed in, instead of the scaled-pixel default of the
        // one-argument overload.
        binding.secondaryText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
    }

    fun setValue(tileTemplate: GaugeTileTemplate) {
        if (disabled) return

        configureLabel(tileTemplate)

        val dataStream = tileTemplate.dataStreams.firstOrNull()
        // Uses the stream's locale-aware format, or a format with no fraction digits when there is
        // no stream.
        val format = dataStream?.localeDecimalFormat
                ?: DecimalsFormat.NO_FRACTION.localeDecimalFormat

        // float value of pi, widened to double
        val value = format.format(3.1415927410125732)
        // The formatted sample is passed on as the value string, so the gauge position goes
        // through the same range math as live data.
        configureValue(tileTemplate, dataStream, value)
        updateGauge(tileTemplate, dataStream, value)
    }
}
