/*
 * Shows a tile with a color swatch and a brightness level, which the user can switch on and off.
 * onInit inflates the view binding and aligns the chip and icon. bindTile reads up to three data
 * streams (color, power, brightness), paints the icon shape to suit the color's value type, and
 * passes the brightness to applyValue. applyValue and onLevelChanged both turn a 0..100 level into
 * the icon's progress level and the selected state. setOn animates back to the brightness kept in
 * savedBrightness, and isTouchInside limits touches to the icon, or to its circle when the shape
 * is a circle.
 */
package cc.zenbefen.dashboard.views.weltera.tile

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import cc.zenbefen.dashboard.ColorRes
import com.zenbefen.android.R
import app.dashboard.binding.ColorWidgetBinding
import app.datastream.format.DataStreamValues
import app.util.DrawableColorUtils
import app.util.NumberParser
import com.zenbefen.android.model.additional.ColorValue
import com.zenbefen.android.model.core.datastream.datatype.IntValueType
import com.zenbefen.android.model.core.widget.weltera.Tile
import com.zenbefen.android.model.core.widget.weltera.tiles.ColorBrightnessTileTemplate
import com.zenbefen.android.model.core.widget.weltera.tiles.Shape

class ColorBrightnessTileLayout : ColorBrightnessTileBase {

    /**
     * Set in onInit and read by every other method, so calling them before onInit throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ColorWidgetBinding
    /**
     * Last brightness read from the brightness stream, on the 0..100 scale. It is kept even when
     * the power stream forces the shown brightness to 0, and setOn returns to it.
     */
    private var savedBrightness = 0

    constructor(context: Context) : super(context)

    constructor(
        context: Context, attrs: AttributeSet?,
    ) : super(context, attrs)

    override fun onInit(context: Context) {
        super.onInit(context)

        // Passing this layout as parent attaches the inflated views to it.
        val binding = ColorWidgetBinding.inflate(LayoutInflater.from(context), this)
        this.binding = binding

        // Registers the label, chip and spacer with the base class.
        setTitleView(binding.label)
        setStatusView(binding.chip)
        setSpace(binding.spacer)

        val chipView = binding.chip
        // The layout params are changed on the cast object and then assigned back so the new
        // horizontal bias takes effect. The chip and the icon use the same alignment bias.
        val chipParams = chipView.layoutParams as ConstraintLayout.LayoutParams
        chipParams.horizontalBias = alignment.constraintBias
        chipView.layoutParams = chipParams

        val iconView = binding.imageView
        val iconParams = iconView.layoutParams as ConstraintLayout.LayoutParams
        iconParams.horizontalBias = alignment.constraintBias
        iconView.layoutParams = iconParams
    }

    fun setValue(tileTemplate: ColorBrightnessTileTemplate) {
        // A disabled tile keeps its current look.
        if (disabled) return

        binding.imageView.setIcon(tileTemplate.icon)

        // The template's colors are not used here: the tile shows the default color, with its
        // background at alpha 122 of 255, at half progress.
        val color = ColorValue.DEFAULT_COLOR
        binding.imageView.setShapeBackgroundColor(ColorUtils.setAlphaComponent(color, 122))
        binding.imageView.setShapeForegroundColor(color)

        setProgressTo(50, false)
    }

    fun bindTemplate(
        tileTemplate: ColorBrightnessTileTemplate,
        icon: String? = null,
    ) {
        // An explicit icon takes precedence over the template icon.
        binding.imageView.setIcon(icon ?: tileTemplate.icon)
        binding.imageView.setShape(tileTemplate.iconBgShape)
    }

    fun bindTile(
        tile: Tile,
        tileTemplate: ColorBrightnessTileTemplate,
        animate: Boolean,
    ) {
        if (disabled) return

        val dataStreams = tile.dataStreams

        // Used when there are no streams: the default color at full brightness.
        var color: ColorValue = ColorValue.DEFAULT_VALUE
        var brightness = 100

        if (dataStreams.isNotEmpty()) {
            // Stream 0 holds the color, stream 1 the power state and stream 2 the brightness. Each
            // one is read only if the list is long enough to contain it.
            val colorStream = dataStreams[0]
            color = ColorValue.parse(colorStream?.value)
            if (dataStreams.size > 2) {
                val brightnessStream = dataStreams[2]
                // A value that cannot be parsed falls back to 100.
                brightness = NumberParser.parseIntOrDefault(brightnessStream.value, 100)
                if (brightnessStream.valueType is IntValueType) {
                    // For min 10, max 110 and raw 60 the result is (60 - 10) * 100 / 100 = 50. A
                    // reversed range is measured from max instead, and integer division drops any
                    // fraction.
                    val brightnessType = brightnessStream.valueType as IntValueType
                    // scale the raw value into 0..100 using the datastream's range
                    brightness = if (brightnessType.max < brightnessType.min) {
                        (brightness - brightnessType.max) * 100 / (brightnessType.min - brightnessType.max)
                    } else {
                        (brightness - brightnessType.min) * 100 / (brightnessType.max - brightnessType.min)
                    }
                }
                savedBrightness = brightness
            }
            if (dataStreams.size > 1) {
                val powerStream = dataStreams[1]
                // Any power value other than the stream's maximum counts as off and shows
                // brightness 0, whatever stream 2 says.
                if (!DataStreamValues.isMaxValue(powerStream, powerStream.value)) {
                    brightness = 0
                }
            }
        }

        // With no color, the icon gets the grey look built from the DKGRAY alpha steps and is set
        // to progress 0 without animation.
        if (color.isEmpty()) {
            binding.imageView.setShapeBackgroundColor(colorAlpha25)
            binding.imageView.setBackStroke(context, colorAlpha50)
            binding.imageView.setShapeForegroundColor(colorAlpha100)
            binding.imageView.setFrontStroke(context, colorAlpha150)
            binding.imageView.setType(1)
            binding.imageView.setColor(if (!DrawableColorUtils.isLightColor(colorAlpha25)) Color.BLACK else Color.WHITE)
            setProgressTo(0, false)
        } else {
            // Value types other than 0, 1 and 2 leave the icon's colors unchanged but still update
            // the progress below.
            when (color.valueType) {
                2 -> {
                    val tileColor = tileTemplate.tileColor
                    binding.imageView.setAnimationMode(
                        color.animationMode,
                        color.animationColors!!,
                        tileColor,
                    )
                    binding.imageView.setType(2)
                    binding.imageView.setColor(tileTemplate.iconColor)
                }
                0 -> {
                    // The background is the color at half its own alpha; an opaque color (alpha
                    // 255) gives alpha 127.
                    binding.imageView.setShapeBackgroundColor(
                        ColorUtils.setAlphaComponent(
                            color.getColor(),
                            Color.alpha(color.getColor()) / 2,
                        ),
                    )
                    binding.imageView.setBackStroke(context, color.getColor())
                    binding.imageView.setShapeForegroundColor(color.getColor())
                    binding.imageView.setFrontStroke(
                        context,
                        DrawableColorUtils.blendWithGray(color.getColor()),
                    )
                    binding.imageView.setColor(
                        if (!DrawableColorUtils.isLightColor(color.getColor())) {
                            Color.BLACK
                        } else {
                            Color.WHITE
                        },
                    )
                    binding.imageView.setType(0)
                }
                1 -> {
                    // Type 1 is drawn like type 0, except that a boolean resource can swap in a
                    // fixed color from ColorRes.
                    val colorValue = if (binding.imageView.resources.getBoolean(R.bool.tile_use_fixed_color)) {
                        ContextCompat.getColor(
                            binding.imageView.context,
                            ColorRes.fixedColor,
                        )
                    } else {
                        color.getColor()
                    }

                    binding.imageView.setShapeBackgroundColor(
                        ColorUtils.setAlphaComponent(
                            colorValue,
                            Color.alpha(colorValue) / 2,
                        ),
                    )
                    binding.imageView.setBackStroke(context, colorValue)
                    binding.imageView.setShapeForegroundColor(colorValue)
                    binding.imageView.setFrontStroke(
                        context,
                        DrawableColorUtils.blendWithGray(colorValue),
                    )
                    binding.imageView.setColor(
                        if (!DrawableColorUtils.isLightColor(colorValue)) Color.BLACK else Color.WHITE,
                    )
                    binding.imageView.setType(1)
                }
            }
            // Only the colored branches show the computed brightness, and only here is the animate
            // flag used.
            setProgressTo(brightness, animate)
        }
    }

    private fun setProgressTo(progress: Int, animate: Boolean) {
        // The max is 100, so the resulting level equals the 0..100 input.
        applyValue(progress.toDouble(), 100.0, animate)
    }

    override fun applyValue(progress: Double, max: Double, animate: Boolean) {
        // A zero max resets the level to 0 and deselects the tile, which also avoids dividing by
        // zero below.
        if (max.compareTo(0.0) == 0) {
            binding.imageView.setProgressLevel(0)
            if (animate) {
                animateToLevel(0)
            } else {
                setLevelCurrent(0)
            }
            isSelected = false
        } else {
            // For example, progress 50 with max 100 gives level 50.
            val level = (progress * 100 / max).toInt()
            if (animate) {
                animateToLevel(level)
            } else {
                // The icon's progress level is the tile level times 100, so level 50 becomes 5000.
                // The animated path skips this line, and onLevelChanged sets the same scaled
                // value.
                binding.imageView.setProgressLevel(level * (100))
                setLevelCurrent(level)
            }

            // The tile counts as selected at any level above 0.
            this.isSelected = level > 0
        }
    }

    override fun onLevelChanged(level: Int) {
        super.onLevelChanged(level)
        // As in applyValue, any level above 0 counts as selected, not only the full level.
        isSelected = level > 0
        // Uses the same times-100 scaling as applyValue.
        binding.imageView.setProgressLevel(level * (100))
    }

    override fun toggle() {
        // Flips the selected state through the base class's notifying setter.
        setSelectedAndNotify(!this.isSelected)
    }

    fun setOn(on: Boolean) {
        if (on) {
            // If no brightness has been saved, switching on goes to full brightness and records
            // 100.
            if (savedBrightness == 0) {
                animateToLevel(100)
                savedBrightness = 100
            } else {
                animateToLevel(savedBrightness)
            }
        } else {
            // Switching off leaves savedBrightness as it is, so the next setOn returns to it.
            animateToLevel(0)
        }
    }

    override fun isTouchInside(event: MotionEvent?): Boolean {
        // The event must be non-null. The bounds checks are exclusive, so a touch exactly on an
        // edge counts as outside.
        val y = event!!.y
        if (!(binding.imageView.top < y && binding.imageView.bottom > y)) return false

        val x = event.x
        if (!(binding.imageView.left < x && binding.imageView.right > x)) return false

        if (binding.imageView.shape == Shape.CIRCLE) {
            // bound for the circle
            val radius = (binding.imageView.width / 2)
            val centerX = binding.imageView.left + radius
            val centerY = binding.imageView.top + radius

            val dist = Math.sqrt(
                Math.pow((x - centerX).toDouble(), 2.0) + Math.pow((y - centerY).toDouble(), 2.0),
            ).toFloat()
            // For example, a 100-pixel-wide icon at left 0 and top 0 has its center at (50, 50). A
            // touch at (90, 90) is about 56.6 away, so it is rejected.
            return dist < radius
        }

        return true
    }

    companion object {
        /**
         * Fixed DKGRAY shades at rising alpha for the no-color look, used for the fill, back
         * stroke, foreground and front stroke.
         */
        private val colorAlpha25 = ColorUtils.setAlphaComponent(Color.DKGRAY, 25)
        private val colorAlpha50 = ColorUtils.setAlphaComponent(Color.DKGRAY, 50)
        private val colorAlpha100 = ColorUtils.setAlphaComponent(Color.DKGRAY, 100)
        private val colorAlpha150 = ColorUtils.setAlphaComponent(Color.DKGRAY, 150)
    }
}
