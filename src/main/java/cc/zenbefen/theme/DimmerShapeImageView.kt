/*
 * Draws a shaped progress indicator as the view's background, with a back layer under a front
 * layer that is clipped from the bottom up. Both layers are GradientDrawables that share one
 * shape: oval when initViews runs, then set by applyShape. Fill colour and stroke are set per
 * layer, and the stroke width is computed once and cached for both. The level from
 * setProgressLevel goes through the LayerDrawable to the ClipDrawable, which decides how much of
 * the front layer shows.
 */
package cc.zenbefen.theme

import android.content.Context
import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import android.view.Gravity

import com.zenbefen.android.model.core.widget.weltera.tiles.Shape

import app.resources5.BaseShapeImageView
import app.util.DeviceUtils

class DimmerShapeImageView : BaseShapeImageView {

    private lateinit var progressDrawableBack: GradientDrawable
    private lateinit var progressDrawableFront: GradientDrawable
    private lateinit var progressDrawable: LayerDrawable
    /**
     * -1 means the width is not yet computed; the first stroke call of either kind fills it in,
     * and both layers reuse it after that.
     */
    private var strokeWidth = -1

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun initViews(context: Context, attrs: AttributeSet?) {
        super.initViews(context, attrs)

        progressDrawableFront = GradientDrawable()
        progressDrawableFront.shape = GradientDrawable.OVAL

        progressDrawableBack = GradientDrawable()
        progressDrawableBack.shape = GradientDrawable.OVAL

        // Array order sets drawing order: index 0 is drawn first, so the back shape stays visible
        // wherever the clipped front layer is cut away.
        val drawables = arrayOfNulls<Drawable>(2)
        drawables[0] = progressDrawableBack
        // The front layer is revealed from the bottom up according to the drawable level
        drawables[1] = ClipDrawable(progressDrawableFront, Gravity.BOTTOM, ClipDrawable.VERTICAL)

        progressDrawable = LayerDrawable(drawables)
        background = progressDrawable
    }

    override fun applyShape(shape: Shape) {
        // Only CIRCLE gives an oval and every other Shape gives a rectangle; both layers get the
        // same shape so their outlines match.
        val gradientShape = if (shape === Shape.CIRCLE) GradientDrawable.OVAL else GradientDrawable.RECTANGLE
        progressDrawableFront.shape = gradientShape
        progressDrawableBack.shape = gradientShape
    }

    fun setShapeBackgroundStroke(context: Context, color: Int) {
        if (strokeWidth == -1) {
            strokeWidth = DeviceUtils.dpToPixelsInt(1f, context)
        }
        progressDrawableBack.setStroke(strokeWidth, color)
    }

    fun setShapeForegroundStroke(context: Context, color: Int) {
        if (strokeWidth == -1) {
            strokeWidth = DeviceUtils.dpToPixelsInt(1f, context)
        }
        progressDrawableFront.setStroke(strokeWidth, color)
    }

    /**
     * LayerDrawable passes the level on to its children, and ClipDrawable levels run from 0 to
     * 10000, so 0 hides the front layer, 5000 shows its lower half and 10000 shows all of it.
     */
    fun setProgressLevel(level: Int) {
        progressDrawable.level = level
        invalidate()
    }

    fun setShapeBackgroundColor(color: Int) {
        progressDrawableBack.setColor(color)
        invalidate()
    }

    fun setShapeForegroundColor(color: Int) {
        progressDrawableFront.setColor(color)
        invalidate()
    }
}
