/*
 * Shows a rounded-rectangle color swatch that can be focused and selected, painting either one
 * solid color or a left-to-right gradient as its image. Setting color or gradient rebuilds the
 * image drawable and recolors a shared oval halo drawable. The halo is the background only while
 * the view is selected or focused. Both constructors run initView, which must create the halo
 * before either setter is used, because both setters write to it. Pressing dims the whole view to
 * 80% alpha.
 */
package cc.zenbefen.theme.material

import app.util.ArrayHelpers
import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.graphics.ColorUtils
import app.util.DrawableColorUtils
import app.theme.ThemeColors.resolveViewColor
import app.resources5.ThemeAttrs

class ZenbefenColorRectangleButton : AppCompatImageView {

    /**
     * Created once in initView and only recolored afterwards; focus and selection swap it in and
     * out as the background.
     */
    private lateinit var haloDrawable: GradientDrawable

    /**
     * A value of 0 means no color: the swatch gets a transparent fill with the theme outline
     * stroke instead of a darkened stroke.
     */
    var color: Int = 0
        set(value) {
            field = value
            setImageDrawable(buildSolidDrawable(this, value))
            haloDrawable.setColor(resolveStrokeColor(this, value))
        }

    var gradient: IntArray? = null
        set(value) {
            field = value
            // A one-element array goes through the color setter so it renders as a solid swatch;
            // null leaves the current drawables untouched.
            if (value != null && value.size == 1) {
                color = ArrayHelpers.first(value)
            } else if (value != null) {
                setImageDrawable(buildGradientDrawable(this, value))
                // Passing 0 makes the halo use the theme outline color, since a gradient has no
                // single color to tint it with.
                haloDrawable.setColor(resolveStrokeColor(this, 0))
            }
        }

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    fun initView() {
        setScaleType(ImageView.ScaleType.CENTER_INSIDE)
        setFocusable(true)
        haloDrawable = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(resolveStrokeColor(this@ZenbefenColorRectangleButton, this@ZenbefenColorRectangleButton.color))
        }
        if (isFocused) {
            setBackground(haloDrawable)
        }
        setImageDrawable(buildSolidDrawable(this, color))
    }

    override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
        // Uses gainFocus rather than isFocused so the halo follows the new focus state; selection
        // alone also keeps it shown.
        val drawable = if (isSelected || gainFocus) haloDrawable else null
        setBackground(drawable)
    }

    override fun setPressed(pressed: Boolean) {
        super.setPressed(pressed)
        setAlpha(if (pressed) 0.8f else 1.0f)
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        val drawable = if (selected || isFocused) haloDrawable else null
        setBackground(drawable)
    }

    companion object {

        private fun buildSolidDrawable(view: View, color: Int): Drawable =
            GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                cornerRadius = dpToPxFloat(4f)
                if (color == 0) {
                    setColor(0)
                    setStroke(dpToPx(1), resolveViewColor(view, ThemeAttrs.outlineColor))
                } else {
                    setColor(color)
                    setStroke(dpToPx(1), DrawableColorUtils.darken(color))
                }
            }

        private fun buildGradientDrawable(view: View, colors: IntArray): Drawable =
            GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                setColors(colors)
                orientation = GradientDrawable.Orientation.LEFT_RIGHT
                cornerRadius = dpToPxFloat(4f)
                setStroke(dpToPx(1), resolveViewColor(view, ThemeAttrs.outlineColor))
            }

        /**
         * Example: red 0xFFFF0000 gives 0x3CFF0000, the same hue at alpha 60 of 255.
         */
        private fun resolveStrokeColor(view: View, color: Int): Int =
            if (color == 0) {
                resolveViewColor(view, ThemeAttrs.outlineColor)
            } else {
                ColorUtils.setAlphaComponent(color, 60)
            }
    }
}
