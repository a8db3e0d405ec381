/*
 * Gives an image view a single GradientDrawable background, a rectangle at first, whose shape,
 * fill colour and stroke can be changed later. applyShape, setBackgroundColor and setStroke all
 * work on that drawable, so initViews must have run before any of them.
 */
package cc.zenbefen.theme

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet

import com.zenbefen.android.model.core.widget.weltera.tiles.Shape

import app.resources5.BaseShapeImageView
import app.util.DeviceUtils

class ShapeImageView : BaseShapeImageView {

    private lateinit var iconBgDrawable: GradientDrawable

    private var strokeWidth = -1

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun initViews(context: Context, attrs: AttributeSet?) {
        super.initViews(context, attrs)

        iconBgDrawable = GradientDrawable()
        iconBgDrawable.shape = GradientDrawable.RECTANGLE
        background = iconBgDrawable
    }

    override fun applyShape(shape: Shape) {
        iconBgDrawable.shape = if (shape === Shape.CIRCLE) GradientDrawable.OVAL else GradientDrawable.RECTANGLE
    }

    /**
     * Overridden so the colour fills the shaped drawable instead of replacing the background,
     * which keeps the shape and stroke.
     */
    override fun setBackgroundColor(color: Int) {
        iconBgDrawable.setColor(color)
    }

    /**
     * The width is cached after the first call, with -1 meaning not yet computed; later calls
     * change only the colour.
     */
    fun setStroke(color: Int) {
        if (strokeWidth == -1) {
            strokeWidth = DeviceUtils.dpToPixelsInt(1f, context)
        }
        iconBgDrawable.setStroke(strokeWidth, color)
    }
}
