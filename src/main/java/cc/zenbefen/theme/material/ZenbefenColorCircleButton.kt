/*
 * A round color swatch button that shows either one solid color or a left-to-right gradient inside
 * a thin ring. A translucent oval "halo" drawable becomes the background while the button is
 * selected or focused, and it is removed otherwise. The 4dp padding leaves the halo visible as a
 * ring around the swatch. Setting color or gradient replaces the swatch drawable and recolors the
 * halo, which setup must create first.
 */
package cc.zenbefen.theme.material

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.graphics.ColorUtils
import app.util.ArrayHelpers
import app.resources5.ThemeAttrs
import app.theme.ThemeColors
import app.util.DrawableColorUtils

class ZenbefenColorCircleButton : AppCompatImageView {
    private lateinit var haloDrawable: GradientDrawable
    /**
     * A one-element array is handed to the color setter; any other non-null array is drawn as a
     * gradient; null only stores the field.
     */
    var gradient: IntArray? = null
        set(value) {
            field = value
            if (value?.size == 1) {
                // a single color is not a valid gradient, switch to a plain color
                color = ArrayHelpers.first(value!!)
            }
            else if (value != null) {
                setImageDrawable(buildGradientDrawable(this, value))
                // Passing 0, which equals Color.TRANSPARENT, makes pickFillColor use the theme
                // outline color for the halo of a gradient.
                haloDrawable.setColor(pickFillColor(this, 0))
            }
        }

    /**
     * 0 is Color.TRANSPARENT, which is drawn as an empty circle with an outline-colored ring.
     */
    var color: Int = 0
        set(value) {
            field = value
            setImageDrawable(buildSolidDrawable(this, value))
            haloDrawable.setColor(pickFillColor(this, value))
        }

    var colorHex: String? = null

    constructor(context: Context) : super(context) {
        setup()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setup()
    }

    /**
     * Called from both constructors; it creates haloDrawable, which the color and gradient setters
     * need.
     */
    fun setup() {
        scaleType = ImageView.ScaleType.CENTER_INSIDE
        isFocusable = true
        haloDrawable = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(pickFillColor(this@ZenbefenColorCircleButton, this@ZenbefenColorCircleButton.color))
        }
        // Right after construction the view is normally not focused, so the halo is usually
        // attached later by onFocusChanged or setSelected.
        if (isFocused) {
            background = haloDrawable
        }
        val paddingPx = dpToPx(4)
        setPaddingRelative(paddingPx, paddingPx, paddingPx, paddingPx)

        setImageDrawable(buildSolidDrawable(this, color))
    }

    override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)

        // The halo stays while either focus or selection holds; setSelected applies the same rule
        // from the other side.
        background = if (isSelected || gainFocus) {
            haloDrawable
        } else {
            null
        }
    }

    override fun setPressed(pressed: Boolean) {
        super.setPressed(pressed)
        // Pressed feedback is a dimming to 80% opacity, restored to full on release.
        if (pressed) {
            alpha = 0.8f
        } else {
            alpha = 1f
        }
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        background = if (selected || isFocused) {
            haloDrawable
        } else {
            null
        }
    }

    companion object {
        private fun buildSolidDrawable(v: View, @ColorInt color: Int): Drawable {
            return GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                // A transparent color has no own color to darken, so the ring uses the theme
                // outline color instead.
                if (color == Color.TRANSPARENT) {
                    setColor(Color.TRANSPARENT)
                    setStroke(dpToPx(1), ThemeColors.resolveViewColor(v, ThemeAttrs.outlineColor))
                } else {
                    setColor(color)
                    // A solid color gets a 1-unit ring in a darkened shade of itself, computed by
                    // DrawableColorUtils.darken.
                    setStroke(dpToPx(1), DrawableColorUtils.darken(color))
                }
            }
        }

        private fun buildGradientDrawable(v: View, colors: IntArray): Drawable {
            return GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                this.colors = colors
                orientation = GradientDrawable.Orientation.LEFT_RIGHT
                setStroke(dpToPx(1), ThemeColors.resolveViewColor(v, ThemeAttrs.outlineColor))
            }
        }


        /**
         * For a real color the alpha becomes 60 of 255 (about 24%): for example 0xFF2196F3 becomes
         * 0x3C2196F3. Transparent falls back to the opaque theme outline color.
         */
        private fun pickFillColor(v: View, @ColorInt color: Int): Int {
            return if (color == Color.TRANSPARENT) {
                ThemeColors.resolveViewColor(v, ThemeAttrs.outlineColor)
            } else ColorUtils.setAlphaComponent(color, 60)
        }
    }
}
