/*
 * Draws the bars of a combined chart, using a gradient for data sets of type GradientBarDataSet.
 * Each pass fills the bar buffer from the data set, converts it to pixels, and for gradient sets
 * moves every bar's bottom edge down to the set's minimum value instead of zero. It then paints
 * the fill, and the border when one is set, with a vertical LinearGradient shader built by the
 * data set, and clears the shaders from both paints once the set is done.
 */
package cc.zenbefen.dashboard.views.supergraph;

import android.graphics.Canvas;
import android.graphics.LinearGradient;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.buffer.BarBuffer;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.renderer.BarChartRenderer;
import com.github.mikephil.charting.renderer.CombinedOrderedRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

class GradientBarChartRenderer extends BarChartRenderer implements CombinedOrderedRenderer {

    GradientBarChartRenderer(BarDataProvider provider, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(provider, animator, viewPortHandler);
    }

    @Override
    public void drawDataSet(Canvas c, int index) {
        // A missing or hidden data set draws nothing at the given index.
        IBarDataSet set = mChart.getBarData().getDataSetByIndex(index);
        if (set == null) return;

        if (!set.isVisible()) {
            return;
        }

        drawDataSet(c, set, index);
    }

    @Override
    protected void drawDataSet(Canvas c, IBarDataSet dataSet, int index) {

        Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());

        mBarBorderPaint.setColor(dataSet.getBarBorderColor());
        mBarBorderPaint.setStrokeWidth(Utils.convertDpToPixel(dataSet.getBarBorderWidth()));

        final boolean drawBorder = dataSet.getBarBorderWidth() > 0f;

        float phaseX = mAnimator.getPhaseX();
        float phaseY = mAnimator.getPhaseY();

        // initialize the buffer
        BarBuffer buffer = mBarBuffers[index];
        // The buffer for this index is reused across frames, so phases, inversion and bar width
        // are set again before each feed.
        buffer.setPhases(phaseX, phaseY);
        buffer.setDataSet(index);
        buffer.setInverted(mChart.isInverted(dataSet.getAxisDependency()));
        buffer.setBarWidth(mChart.getBarData().getBarWidth());

        buffer.feed(dataSet);

        // After this call the buffer holds four pixel values per bar: left, top, right, bottom.
        trans.pointValuesToPixel(buffer.buffer);

        final boolean gradientSupported = dataSet instanceof GradientBarDataSet;

        // bars start at the data set's minimum value
        if (gradientSupported) {
            GradientBarDataSet gradientSet = ((GradientBarDataSet) dataSet);
            // Offset i + 3 is each bar's bottom, so gradient bars rise from the pixel y of the
            // rounded minimum rather than from zero.
            float minValueY = (float) trans.getPixelForValues(0, gradientSet.getMinValue()).y;
            for (int i = 0; i < buffer.size(); i += 4) {
                buffer.buffer[i + 3] = minValueY;
            }
        }

        mRenderPaint.setColor(dataSet.getColor());

        if (gradientSupported) {
            GradientBarDataSet gradientSet = ((GradientBarDataSet) dataSet);
            // createGradient may return null, in which case the fill falls back to the plain data
            // set color; the border shares the gradient only when a border width is set.
            LinearGradient linearGradient = gradientSet.createGradient(mChart.getTransformer(gradientSet.getAxisDependency()));
            mRenderPaint.setShader(linearGradient);
            if (drawBorder) {
                mBarBorderPaint.setShader(linearGradient);
            } else {
                mBarBorderPaint.setShader(null);
            }
        } else {
            mRenderPaint.setShader(null);
        }

        for (int j = 0; j < buffer.size(); j += 4) {

            // Bars whose right edge lies left of the viewport are skipped; the first bar whose
            // left edge lies past the right edge ends the loop, since the bars come in x order.
            if (!mViewPortHandler.isInBoundsLeft(buffer.buffer[j + 2]))
                continue;

            if (!mViewPortHandler.isInBoundsRight(buffer.buffer[j]))
                break;

            c.drawRect(buffer.buffer[j], buffer.buffer[j + 1], buffer.buffer[j + 2], buffer.buffer[j + 3], mRenderPaint);

            if (drawBorder) {
                c.drawRect(buffer.buffer[j], buffer.buffer[j + 1], buffer.buffer[j + 2], buffer.buffer[j + 3], mBarBorderPaint);
            }
        }
        // The paints are shared by all data sets, so leaving a shader set would tint the bars
        // drawn next.
        mRenderPaint.setShader(null);
        mBarBorderPaint.setShader(null);
    }
}
