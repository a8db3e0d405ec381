/*
 * Builds a list-item background from two layers: a MaterialShapeDrawable filled with the themed
 * background color, and a StrokeDrawable that draws 1dp outline pieces. An integer corners mode
 * from 1 to 6 decides, for both layers together, which corners are rounded and which edges get a
 * stroke. The init reads the styled attributes, keeps the shape appearance with its full corner
 * sizes in shapeModel, and applies mode 5. setCornersMode re-applies only on a change, and
 * buildDrawable stacks the stroke above the fill in a LayerDrawable.
 */
package cc.zenbefen.theme.list

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.google.android.material.shape.AbsoluteCornerSize
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.RelativeCornerSize
import com.google.android.material.shape.ShapeAppearanceModel
import app.resources5.ColorIds
import app.resources5.DefStyleResIds
import app.resources5.ResourceIds
import app.resources5.ThemeAttrs
import app.theme.ThemeColors
import app.util.DeviceUtils

internal class ListItemBackgroundHelper(
    context: Context, attrs: AttributeSet?
) {
    // region - vars
    private val shapeDrawable: MaterialShapeDrawable
    /**
     * The corner sizes read from the style; every mode derives its shape from this model instead
     * of from the drawable's current shape.
     */
    private var shapeModel: ShapeAppearanceModel

    private val strokeDrawable: StrokeDrawable

    /**
     * Starts at 5, the mode the init applies, so a first setCornersMode(5) is a no-op.
     */
    private var cornerMode = 5
    // endregion

    // region - impl
    private fun applyCornersMode(cornersMode: Int) {
        // shape
        when (cornersMode) {
            // Mode 1: square fill and square stroke corners.
            1 -> {
                // no rounded corners
                shapeDrawable.shapeAppearanceModel = shapeModel.toBuilder().setAllCornerSizes(0f).build()
                // stroke
                strokeDrawable.setCorners(0, cornersMode)
            }
            // Mode 2: only the top corners stay rounded. The stroke radius comes from the top-left
            // corner and only when it is an absolute pixel size; a relative size falls back to 0,
            // so the stroke draws square corners. For example, an 8px top-left corner gives
            // setCorners(8, 2).
            2 -> {
                // top corners rounded only
                shapeDrawable.shapeAppearanceModel = shapeModel.toBuilder().setBottomLeftCornerSize(0f).setBottomRightCornerSize(0f).build()
                // stroke
                val cornerSize = shapeModel.topLeftCornerSize
                if (cornerSize is AbsoluteCornerSize) {
                    strokeDrawable.setCorners(cornerSize.cornerSize.toInt(), cornersMode)
                } else strokeDrawable.setCorners(0, cornersMode)
            }
            // Mode 3 mirrors mode 2: the top corners are zeroed, and the stroke radius comes from
            // the bottom-left corner under the same absolute-size rule.
            3 -> {
                // bottom corners rounded only
                val corners = shapeModel.toBuilder().build()
                shapeDrawable.shapeAppearanceModel = corners.toBuilder().setTopLeftCornerSize(0f).setTopRightCornerSize(0f).build()
                // stroke
                val cornerSize = corners.bottomLeftCornerSize
                if (cornerSize is AbsoluteCornerSize) {
                    strokeDrawable.setCorners(cornerSize.cornerSize.toInt(), cornersMode)
                } else strokeDrawable.setCorners(0, cornersMode)
            }
            // Mode 4: all corners as styled, and the stroke rounds all four corners using the
            // bottom-left size as the radius.
            4 -> {
                shapeModel = shapeModel.toBuilder().build()
                shapeDrawable.shapeAppearanceModel = shapeModel
                val cornerSize = shapeModel.bottomLeftCornerSize
                if (cornerSize is AbsoluteCornerSize) {
                    strokeDrawable.setCorners(cornerSize.cornerSize.toInt(), cornersMode)
                } else strokeDrawable.setCorners(0, cornersMode)
            }
            // Mode 5: the fill keeps the styled corners, while the stroke draws nothing, because
            // refreshBounds sets every line position to -1 in this mode.
            5 -> {
                shapeModel = shapeModel.toBuilder().build()
                shapeDrawable.shapeAppearanceModel = shapeModel
                // stroke
                strokeDrawable.setCorners(0, cornersMode)
            }
            // Mode 6: a relative corner size of 0.5 makes the radius scale with the item's size;
            // the stroke is off, as in mode 5.
            6 -> {
                // shape
                shapeDrawable.shapeAppearanceModel =
                    shapeModel.toBuilder().setAllCornerSizes(RelativeCornerSize(0.5f)).build()
                // stroke
                strokeDrawable.setCorners(0, cornersMode)
            }
        }
    }
    // endregion

    // region - initial impl
    init {
        // Load attributes
        val a: TypedArray = context.obtainStyledAttributes(
            attrs,
            ResourceIds.listItemLayout,
            ThemeAttrs.listItemLayoutStyle,
            DefStyleResIds.listItemLayout
        )

        val themeBackgroundColor =
            a.getColorStateList(ResourceIds.listItemLayoutBackgroundColor)
        val shapeAppearanceModelBuilder = ShapeAppearanceModel.builder(
            context, attrs,
            ThemeAttrs.listItemLayoutStyle,
            DefStyleResIds.listItemLayout
        )
        // Built before the same builder is changed to zero corners for the first drawable;
        // building later would lose the styled sizes.
        shapeModel = shapeAppearanceModelBuilder.build()

        // shape
        shapeDrawable = MaterialShapeDrawable(shapeAppearanceModelBuilder.setAllCornerSizes(0f).build()).apply {
            // No outline from the shape itself; all outline pieces come from StrokeDrawable.
            setStrokeWidth(0f)
            fillColor = themeBackgroundColor
        }
        // stroke
        strokeDrawable = StrokeDrawable(
            DeviceUtils.dpToPixelsInt(1f, context),
            ThemeColors.resolveColorOr(
                context,
                ThemeAttrs.listItemStrokeColor,
                ContextCompat.getColor(context, ColorIds.listItemStroke)
            )
        )
        // Recycled only after every attribute read above.
        a.recycle()
        // Called directly, because setCornersMode(5) would return early, with cornerMode already
        // at 5.
        applyCornersMode(5)
    }
    // endregion

    // region - interface
    fun setBackgroundColor(color: Int) {
        // Replaces the themed color state list with one color for every state.
        shapeDrawable.fillColor = ColorStateList.valueOf(color)
    }

    fun setCornersMode(cornersMode: Int) {
        // Skips the shape and stroke rebuild when the mode is unchanged; a value outside 1 to 6 is
        // stored but changes no layer.
        if (this.cornerMode == cornersMode) return
        this.cornerMode = cornersMode
        applyCornersMode(cornersMode)
    }

    /**
     * The stroke layer comes last, so it is drawn over the fill.
     */
    fun buildDrawable(): Drawable =
        LayerDrawable(arrayOf(shapeDrawable, strokeDrawable))
    // endregion

    class StrokeDrawable(
        strokeWidth: Int, strokeColor: Int
    ) : Drawable() {

        // region - vars
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        // 0 turns off the arcs in draw(), so the lines meet in square corners.
        private var cornersRadius: Float = 0f

        // Ovals that the corner arcs are cut from, filled in by refreshBounds.
        private val topLeft: RectF = RectF()
        private val topRight: RectF = RectF()
        private val bottomLeft: RectF = RectF()
        private val bottomRight: RectF = RectF()

        // Bound width; the right side line is drawn at this x.
        private var right: Float = 0f
        // Vertical extent of the side lines; -1 in topY or bottomY turns the side lines off.
        private var topY: Float = 0f
        private var bottomY: Float = 0f

        // Horizontal extent of the top and bottom lines, inset by the radius so they meet the
        // arcs.
        private var startX: Float = 0f
        private var endX: Float = 0f

        // Y of the top and bottom lines; -1 means that line and its two arcs are not drawn.
        private var horizontalLineTopY: Float = -1f
        private var horizontalLineBottomY: Float = -1f

        // Draws a full-width line at bottomY.
        private var separatorLineEnabled: Boolean = false
        // Starts at 4, so the helper's first setCorners call with mode 5 differs and runs
        // refreshBounds.
        private var cornersMode = 4
        // endregion

        init {
            paint.strokeWidth = strokeWidth.toFloat()
            paint.color = strokeColor
        }

        // region - impl
        private fun refreshBounds(rect: Rect) {
            // Only width and height are used, so all geometry is placed from (0, 0) rather than
            // from the rect's left and top.
            right = rect.width().toFloat()
            val width = right
            when (cornersMode) {
                // Mode 1: side lines span the full height, there are no top or bottom lines, and
                // the separator closes the bottom.
                1 -> {
                    horizontalLineBottomY = -1f
                    horizontalLineTopY = horizontalLineBottomY
                    topY = 0f
                    bottomY = rect.height().toFloat()
                    //separator is enabled
                    separatorLineEnabled = true
                }
                // Mode 2, e.g. width 100 and radius 8: the top line runs from 8 to 92, the arc
                // ovals are (0,0,16,16) and (84,0,100,16), the side lines run from 8 to the full
                // height, and the separator closes the bottom.
                2 -> {
                    horizontalLineBottomY = -1f
                    horizontalLineTopY = 0f
                    topY = cornersRadius
                    startX = cornersRadius
                    endX = width - cornersRadius
                    // top left
                    topLeft.set(
                        0f,
                        0f, cornersRadius + cornersRadius, cornersRadius + cornersRadius
                    )
                    // top right
                    topRight.set(
                        endX - cornersRadius, horizontalLineTopY,
                        right, topY + cornersRadius
                    )
                    bottomY = rect.height().toFloat()
                    //separator is enabled
                    separatorLineEnabled = true
                }
                // Mode 3, e.g. height 48 and radius 8: the bottom line is at 48, the side lines
                // run from 0 to 40, and the bottom-left oval is (0,32,16,48); there is no
                // separator.
                3 -> {
                    horizontalLineBottomY = rect.height().toFloat()
                    horizontalLineTopY = -1f
                    topY = 0f
                    val height = rect.height().toFloat()
                    val radius = cornersRadius
                    bottomY = height - radius
                    startX = cornersRadius
                    endX = rect.width() - radius
                    // bottom left
                    bottomLeft.set(
                        0f, bottomY - cornersRadius,
                        startX + radius, horizontalLineBottomY
                    )
                    // bottom right
                    bottomRight.set(
                        endX - radius,
                        bottomY - radius, right, horizontalLineBottomY
                    )
                    //separator is disabled
                    separatorLineEnabled = false
                }
                // Mode 4 combines the top arcs and line of mode 2 with the bottom arcs and line of
                // mode 3, with the side lines between both radii.
                4 -> {
                    horizontalLineTopY = 0f
                    horizontalLineBottomY = rect.height().toFloat()
                    topY = cornersRadius
                    val height = rect.height().toFloat()
                    val radius = cornersRadius
                    bottomY = height - radius
                    startX = cornersRadius
                    endX = width - radius
                    // top left
                    topLeft.set(
                        0f,
                        horizontalLineTopY,
                        cornersRadius + cornersRadius,
                        topY + cornersRadius
                    )

                    // top right
                    topRight.set(
                        endX - cornersRadius, horizontalLineTopY, right, topY + cornersRadius
                    )

                    // bottom left
                    bottomLeft.set(
                        0f,
                        bottomY - cornersRadius,
                        startX + cornersRadius,
                        horizontalLineBottomY
                    )

                    // bottom right
                    bottomRight.set(
                        endX - cornersRadius, bottomY - cornersRadius, right, horizontalLineBottomY
                    )
                    //separator is disabled
                    separatorLineEnabled = false
                }
                // Every position is -1, so draw paints nothing in modes 5 and 6.
                5, 6 -> {
                    horizontalLineTopY = -1f
                    bottomY = horizontalLineTopY
                    topY = bottomY
                    horizontalLineBottomY = topY
                    separatorLineEnabled = false
                }
            }
        }
        // endregion

        // region - initial impl
        override fun draw(canvas: Canvas) {
            run {
                // Each arc sweeps 92 degrees, one degree past each end of its quarter, e.g. 179 to
                // 271 for the top-left. Each line extends 1px past startX and endX, so the pieces
                // overlap and leave no gap.
                if (horizontalLineTopY != -1f) {
                    // top left
                    if (cornersRadius > 0) canvas.drawArc(topLeft, 179f, 92f, false, paint)
                    // top right
                    if (cornersRadius > 0) canvas.drawArc(topRight, 269f, 92f, false, paint)

                    // top line
                    canvas.drawLine(
                        startX - 1,
                        horizontalLineTopY, endX + 1,
                        horizontalLineTopY, paint
                    )
                }

                // The bottom arcs cover 89 to 181 and -1 to 91 degrees, measured clockwise from
                // the 3 o'clock direction.
                if (horizontalLineBottomY != -1f) {
                    // bottom left
                    if (cornersRadius > 0) canvas.drawArc(bottomLeft, 89f, 92f, false, paint)
                    // bottom right
                    if (cornersRadius > 0) canvas.drawArc(bottomRight, -1f, 92f, false, paint)
                    // bottom line
                    canvas.drawLine(
                        startX - 1,
                        horizontalLineBottomY, endX + 1,
                        horizontalLineBottomY, paint
                    )
                }
            }

            // left line
            if (topY != -1f && bottomY != -1f) {
                // The side lines run 1px beyond topY and bottomY so they overlap the arcs or the
                // edge lines.
                canvas.drawLine(0f, topY - 1, 0f, bottomY + 1, paint)
                // right line
                canvas.drawLine(right, topY - 1, right, bottomY + 1, paint)

                // In modes 1 and 2, bottomY is the full height, so the separator lies on the
                // bottom edge.
                if (separatorLineEnabled) {
                    canvas.drawLine(0f, bottomY, right, bottomY, paint)
                }
            }
        }

        // All positions depend on the size, so they are recomputed whenever the bounds change.
        override fun onBoundsChange(bounds: Rect) {
            super.onBoundsChange(bounds)
            // refresh bounds
            refreshBounds(bounds)
        }

        override fun setAlpha(alpha: Int) {
            paint.alpha = alpha
        }

        override fun setColorFilter(colorFilter: ColorFilter?) {
            paint.colorFilter = colorFilter
        }

        override fun getOpacity(): Int = PixelFormat.OPAQUE
        // endregion

        // region - interface
        fun setCorners(radius: Int, cornersMode: Int) {
            // Before bounds are set, refreshBounds works with a zero size; the real positions
            // follow from onBoundsChange.
            if (cornersRadius != radius.toFloat() || this@StrokeDrawable.cornersMode != cornersMode) {
                cornersRadius = radius.toFloat()
                this@StrokeDrawable.cornersMode = cornersMode
                refreshBounds(bounds)
                invalidateSelf()
            }
        }
        // endregion
    }
}
