/*
 * A ConstraintLayout card that builds its own MaterialShapeDrawable background from styled
 * attributes. The stroke width, stroke color and fill color come from the CardLayout attributes,
 * looked up through cardLayoutStyle and then the default style. The shape comes from the same
 * attribute set. Subclasses can override createBackground to wrap the drawable, and setElevation
 * passes elevation on to the drawable.
 */
package cc.zenbefen.theme.material

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.ViewOutlineProvider
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import app.resources5.DefStyleResIds
import app.resources5.ResourceIds
import app.resources5.ThemeAttrs

open class ZenbefenCardLayout : ConstraintLayout {
    constructor(context: Context) : super(context) {
        initAttributes(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initAttributes(context, attrs)
    }

    protected open fun initAttributes(context: Context, attrs: AttributeSet?) {
        // The card can take focus from keyboard or remote navigation, but a touch does not give it
        // focus.
        isFocusable = true
        isFocusableInTouchMode = false

        // Children are clipped to the outline of the background, which is the shape drawable set
        // at the end of this method.
        clipToOutline = true
        outlineProvider = ViewOutlineProvider.BACKGROUND

        val typedArray = context.obtainStyledAttributes(
            attrs,
            ResourceIds.CardLayout,
            ThemeAttrs.cardLayoutStyle,
            DefStyleResIds.CardLayout
        )
        // With no stroke width set, 0 is used, which gives no visible stroke.
        val strokeWidth = typedArray.getDimensionPixelSize(ResourceIds.CardLayout_strokeWidth, 0)
        val strokeColor = typedArray.getColorStateList(ResourceIds.CardLayout_strokeColor)
        val fillColor = typedArray.getColorStateList(ResourceIds.CardLayout_fillColor)
        typedArray.recycle()

        val shapeAppearanceModel = ShapeAppearanceModel.builder(
            context,
            attrs,
            ThemeAttrs.cardLayoutStyle,
            DefStyleResIds.CardLayout
        ).build()

        val backgroundDrawable = MaterialShapeDrawable(shapeAppearanceModel)
        backgroundDrawable.strokeWidth = strokeWidth.toFloat()
        // Stroke and fill colors are applied only when defined, so the drawable otherwise keeps
        // its own defaults.
        if (strokeColor != null) {
            backgroundDrawable.strokeColor = strokeColor
        }
        fillColor?.let {
            backgroundDrawable.fillColor = it
        }

        background = createBackground(backgroundDrawable)
    }

    /**
     * The default returns the shape drawable unchanged.
     */
    protected open fun createBackground(backgroundDrawable: MaterialShapeDrawable): Drawable {
        return backgroundDrawable
    }

    override fun setElevation(elevation: Float) {
        super.setElevation(elevation)
        val background = background
        // Elevation reaches the drawable only when the background is the MaterialShapeDrawable
        // itself; if createBackground wraps it, this branch is skipped.
        if (background is MaterialShapeDrawable) {
            background.elevation = elevation
        }
    }

}
