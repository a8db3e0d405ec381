/*
 * Shows a dimmer tile whose background fills from the bottom in proportion to a value, with an
 * icon and a value label on top. createBackground creates the level drawable and onInit creates
 * the binding. Both are lateinit, so any bind, preview or level call that reaches one before it is
 * assigned throws. The preview paths pass a value through applyValue, which turns it into a
 * percent for both the drawable and the base class level. bindTile instead hands the stream to the
 * base class through bindDataStream.
 */
package cc.zenbefen.dashboard.views.weltera.tile

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import androidx.constraintlayout.widget.ConstraintLayout
import cc.zenbefen.dashboard.views.level.LevelProgressDrawable
import cc.zenbefen.theme.utils.ZenbefenIcons.IconSpec
import app.dashboard.binding.FlexTileBinding
import com.zenbefen.android.model.core.datastream.datatype.DecimalsFormat
import com.zenbefen.android.model.core.widget.weltera.Tile
import com.zenbefen.android.model.core.widget.weltera.tiles.DimmerTileTemplate
import com.google.android.material.shape.MaterialShapeDrawable

class DimmerTileLayout : DimmerTileBase {

    private lateinit var progressDrawableFront: LevelProgressDrawable
    private lateinit var binding: FlexTileBinding

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Only touches at or below the title's bottom edge count as inside, since y grows downward. A
     * null event throws.
     */
    override fun isTouchInside(event: MotionEvent?): Boolean {
        return event!!.y >= titleView.bottom
    }

    override fun onLevelChanged(level: Int) {
        super.onLevelChanged(level)
        progressDrawableFront.setProgressPercent(level)
    }

    /**
     * Turns value into a whole percent of maxValue by truncating: 2.5 of 10 gives 25, and 3.14 of
     * 10 gives 31. The same percent drives both the drawable and the base level, and the tile is
     * selected only at exactly 100.
     */
    override fun applyValue(value: Double, maxValue: Double, animated: Boolean) {
        // A zero maximum would divide by zero, so the tile is reset to an empty, unselected level
        // instead.
        if (maxValue.compareTo(0.0) == 0) {
            progressDrawableFront.setProgressPercent(0)

            if (animated) {
                animateToLevel(0)
            } else {
                setLevelCurrent(0)
            }

            isSelected = false
        } else {
            val progress = (value * 100 / maxValue).toInt()
            progressDrawableFront.setProgressPercent(progress)

            if (animated) {
                animateToLevel(progress)
            } else {
                setLevelCurrent(progress)
            }

            isSelected = progress == 100
        }
    }

    fun bindIcon(tileTemplate: DimmerTileTemplate, iconName: String? = null) {
        binding.image.setZenbefenImage(IconSpec.parse(iconName ?: tileTemplate.iconName))
        binding.image.setThemeDependantColor(tileTemplate.textColor)
    }

    fun bindTile(tile: Tile, tileTemplate: DimmerTileTemplate, animated: Boolean) {
        if (disabled) return

        val dataStream = tile.firstDataStream

        // With no stream, the bar and the value text are cleared, and the level colour is left as
        // it is.
        if (dataStream == null) {
            progressDrawableFront.setProgressPercent(0)
            binding.labelValue.setValueText("", tileTemplate.textColor)
        } else {
            binding.labelValue.setValueFromStream(dataStream.getValue(), tileTemplate.textColor, dataStream)
            progressDrawableFront.setColor(tileTemplate.levelColor)
            bindDataStream(dataStream, animated)
        }
    }

    fun updatePreview(tileTemplate: DimmerTileTemplate, value: Double, maxValue: Double, animated: Boolean) {
        if (disabled) return

        // Indexing throws if the template has no streams. A null first entry falls back to a
        // format with no fraction digits.
        val stream = tileTemplate.dataStreams[0]
        val format = stream?.decimalFormat
                ?: DecimalsFormat.NO_FRACTION.decimalFormat

        binding.labelValue.setLabelText(tileTemplate.valueName, tileTemplate.textColor)
        // The shown text is a fixed sample and does not depend on value. Only the bar reflects
        // value and maxValue.
        binding.labelValue.setValueText(
            // float value of pi, widened to double
            format.format(3.1415927410125732),
            tileTemplate.textColor)
        progressDrawableFront.setColor(tileTemplate.levelColor)
        applyValue(value, maxValue, animated)
    }

    override fun createBackground(backgroundDrawable: MaterialShapeDrawable): Drawable {
        progressDrawableFront = LevelProgressDrawable()
        progressDrawableFront.setGravity(Gravity.BOTTOM)

        // The float stroke width is truncated, so 1.5 becomes a 1 pixel inset.
        val strokeWidth = backgroundDrawable.strokeWidth.toInt()

        val layerDrawable = LayerDrawable(arrayOf<Drawable>(backgroundDrawable, progressDrawableFront))
        // Insetting the level layer by the stroke on every side keeps the fill inside the border
        // drawn by layer 0.
        layerDrawable.setLayerInset(1, strokeWidth, strokeWidth, strokeWidth, strokeWidth)
        return layerDrawable
    }

    override fun onInit(context: Context) {
        super.onInit(context)

        binding = FlexTileBinding.inflate(LayoutInflater.from(context), this)

        // The base class reaches these views through the shared fields.
        titleView = binding.label
        statusView = binding.chip
        space = binding.space

        binding.chip.apply {
            val params = layoutParams as ConstraintLayout.LayoutParams
            // Moves the chip horizontally according to the tile's alignment.
            params.horizontalBias = alignment.constraintBias
            layoutParams = params
        }

        binding.flexLayout.setJustifyContent(alignment.flexJustifyContent)
    }

    override fun onTextSizeChanged(textSize: Int) {
        super.onTextSizeChanged(textSize)

        binding.labelValue.setTextSize(textSize.toFloat())

        binding.image.apply {
            val params = layoutParams
            // Keeps the icon square at the current text size.
            params.width = textSize
            params.height = textSize
            layoutParams = params
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops the level animation once the view leaves the window.
        cancelAnimation()
    }

    fun setLabel(tileTemplate: DimmerTileTemplate) {
        // The label shows only when a name exists and the template enables it. The text is set
        // either way.
        binding.labelValue.setLabelVisibility(
            !tileTemplate.valueName.isNullOrEmpty() && tileTemplate.isShowTileLabel
        )
        binding.labelValue.setLabelText(tileTemplate.valueName, tileTemplate.textColor)
    }

    fun setValue(tileTemplate: DimmerTileTemplate) {
        // Previews without animation, so the sample over a maximum of 10 gives a level of 31
        // percent.
        updatePreview(tileTemplate, 3.1415927410125732, 10.0, false)
    }
}
