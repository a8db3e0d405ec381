/*
 * Draws a color swatch from styled attributes: a Material shape drawable as the background, filled
 * and stroked from the view's attributes, with an overlay drawable in the overlay color on top of
 * it. A layout listener sizes the overlay, and setColor later replaces only the background fill.
 */
package cc.zenbefen.theme.material

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import app.theme.ThemeColors.resolveViewColor
import app.resources5.DefStyleResIds
import app.resources5.ResourceIds
import app.resources5.ThemeAttrs

class ZenbefenColorView : View {

    constructor(context: Context) : super(context) {
        applyAttributes(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        applyAttributes(context, attrs)
    }

    private fun applyAttributes(context: Context, attrs: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(
            attrs,
            ResourceIds.ColorView,
            ThemeAttrs.colorViewStyle,
            DefStyleResIds.colorView
        )

        val strokeWidth = typedArray.getDimensionPixelSize(
            ResourceIds.ColorView_strokeWidth,
            0
        )
        val strokeColors = typedArray.getColorStateList(
            ResourceIds.ColorView_strokeColor
        )
        val colors = typedArray.getColorStateList(
            ResourceIds.ColorView_fillColor
        )
        // Falls back to the color resolved from the theme's overlayColor attribute for this view
        // when the style leaves it unset.
        val overlayColor = typedArray.getColor(
            ResourceIds.ColorView_overlayColor,
            resolveViewColor(this, ThemeAttrs.overlayColor)
        )
        // Every value is read out before recycling; the typed array must not be used after this.
        typedArray.recycle()

        val shapeAppearanceModel = ShapeAppearanceModel.builder(
            context,
            attrs,
            ThemeAttrs.colorViewStyle,
            DefStyleResIds.colorView
        ).build()
        val colorOvalDrawable = MaterialShapeDrawable(shapeAppearanceModel)
        colorOvalDrawable.setStrokeWidth(strokeWidth.toFloat())
        // A null stroke or fill list leaves the shape drawable's own default in place.
        strokeColors?.let {
            colorOvalDrawable.strokeColor = it
        }
        colors?.let {
            colorOvalDrawable.fillColor = it
        }
        background = colorOvalDrawable

        val overlayDrawable = ZenbefenColorViewOverlayDrawable(overlayColor)
        overlay.add(overlayDrawable)

        // Overlay drawables are not sized by the view, so the bounds are reset to the view's size
        // after each layout; until then the overlay draws nothing.
        addOnLayoutChangeListener { view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            overlayDrawable.setBounds(0, 0, right - left, bottom - top)
        }
    }

    fun setColor(color: Int) {
        val background = getBackground()
        // Does nothing if the background has been replaced by a drawable of another type.
        if (background is MaterialShapeDrawable) {
            background.fillColor = ColorStateList.valueOf(color)
            invalidate()
        }
    }
}
