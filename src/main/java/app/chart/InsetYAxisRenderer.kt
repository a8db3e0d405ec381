/*
 * Draws y-axis labels and grid lines with the outermost ones nudged outward. The first and last
 * grid lines move by gridOffset pixels. The grid clip rect grows by that amount plus the line
 * width so those lines stay visible. With exactly two labels, each one is pushed away from its
 * line by half the text size plus padding.
 */
package app.chart

import android.graphics.Canvas
import android.graphics.RectF

import cc.zenbefen.theme.material.dpToPxFloat

import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.renderer.YAxisRenderer
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.ViewPortHandler

class InsetYAxisRenderer(
    viewPortHandler: ViewPortHandler,
    yAxis: YAxis, trans: Transformer
) : YAxisRenderer(viewPortHandler, yAxis, trans) {

    private val padding = 1f.dpToPxFloat()

    var gridOffset = 0f

    override fun drawYLabels(c: Canvas, fixedPosition: Float, positions: FloatArray, offset: Float) {
        // from and to skip the bottom or top label when the axis disables it; they apply only to
        // the loop branch.
        var from = if (!mYAxis.isDrawBottomYLabelEntryEnabled) 1 else 0
        var to = if (mYAxis.isDrawTopYLabelEntryEnabled) mYAxis.mEntryCount else (mYAxis.mEntryCount - 1)

        val xOffset = mYAxis.labelXOffset

        // Four positions mean two x/y pairs, so only labels 0 and 1 exist. Label 0 at positions[1]
        // moves down and label 1 at positions[3] moves up.
        if (positions.size == 4) {
            val bottomLabel = mYAxis.getFormattedLabel(0)
            c.drawText(bottomLabel, fixedPosition + xOffset, positions[1] + offset + mAxisLabelPaint.textSize / 2 + padding, mAxisLabelPaint)

            val topLabel = mYAxis.getFormattedLabel(1)
            c.drawText(topLabel, fixedPosition + xOffset, positions[3] + offset - mAxisLabelPaint.textSize / 2 - padding, mAxisLabelPaint)
        } else {
            for (i in from until to) {
                val str = mYAxis.getFormattedLabel(i)
                c.drawText(str, fixedPosition + xOffset, positions[i * 2 + 1] + offset + padding, mAxisLabelPaint)
            }
        }
    }

    override fun getGridClippingRect(): RectF {
        mGridClippingRect.set(mViewPortHandler.getContentRect())
        // A negative inset grows the rect: with line width 1 and gridOffset 2, 3 px are added
        // above and below.
        mGridClippingRect.inset(0f, -(mYAxis.gridLineWidth + gridOffset))
        return mGridClippingRect
    }

    override fun renderGridLines(c: Canvas) {
        if (!mYAxis.isEnabled) return

        if (mYAxis.isDrawGridLinesEnabled) {

            val clipRestoreCount = c.save()
            c.clipRect(getGridClippingRect())

            val positions = transformedPositions

            mGridPaint.color = mYAxis.gridColor
            mGridPaint.strokeWidth = mYAxis.gridLineWidth
            mGridPaint.pathEffect = mYAxis.gridDashPathEffect

            val gridLinePath = mRenderGridLinesPath
            gridLinePath.reset()

            // draw the grid lines
            var i = 0
            while (i < positions.size) {
                var y = positions[i + 1]
                // The first pair is shifted by plus gridOffset and the last by minus gridOffset. A
                // single pair gets only the first shift.
                if (i == 0) {
                    y+= gridOffset
                } else if (i == positions.size - 2) {
                    y-= gridOffset
                }
                gridLinePath.moveTo(mViewPortHandler.offsetLeft(), y)
                gridLinePath.lineTo(mViewPortHandler.contentRight(), y)
                c.drawPath(gridLinePath, mGridPaint)
                gridLinePath.reset()
                i += 2
            }

            c.restoreToCount(clipRestoreCount)
        }

        if (mYAxis.isDrawZeroLineEnabled) {
            drawZeroLine(c)
        }
    }
}
