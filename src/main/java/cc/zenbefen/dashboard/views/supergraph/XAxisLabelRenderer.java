/*
 * Draws x-axis labels only where their pixel position is inside the content bounds. It pulls the
 * first and last labels inward when clipping avoidance is on, and skips any label that would begin
 * before the previous drawn label's end.
 */
package cc.zenbefen.dashboard.views.supergraph;

import android.graphics.Canvas;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

class XAxisLabelRenderer extends XAxisRenderer {

    XAxisLabelRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        super(viewPortHandler, xAxis, trans);
    }

    @SuppressWarnings("SuspiciousNameCombination")
    @Override
    protected void drawLabels(Canvas c, float pos, MPPointF anchor) {

        final float labelRotationAngleDegrees = mXAxis.getLabelRotationAngle();
        boolean centeringEnabled = mXAxis.isCenterAxisLabelsEnabled();

        // Interleaved x,y pairs for the pixel transform; only the x slots are filled.
        float[] positions = new float[mXAxis.mEntryCount * 2];

        for (int i = 0; i < positions.length; i += 2) {

            // only fill x values
            if (centeringEnabled) {
                // Centred entries move only the position; the label text is still formatted from
                // mEntries.
                positions[i] = mXAxis.mCenteredEntries[i / 2];
            } else {
                positions[i] = mXAxis.mEntries[i / 2];
            }
        }

        // Array index of the last entry's x; with no entries it is -2 and never matches.
        final int lastIndex = positions.length - 2;

        mTrans.pointValuesToPixel(positions);

        final IAxisValueFormatter formatter = mXAxis.getValueFormatter();

        float end = 0;

        for (int i = 0; i < positions.length; i += 2) {
            float x = positions[i];

            if (mViewPortHandler.isInBoundsX(x)) {

                String label = formatter.getFormattedValue(mXAxis.mEntries[i / 2], mXAxis);

                final float size = Utils.calcTextWidth(mAxisLabelPaint, label);

                if (mXAxis.isAvoidFirstLastClippingEnabled()) {
                    // The last label is pulled left so its right half stays within contentRight,
                    // and the first label is pushed right by half its width.
                    if (i == lastIndex) {
                        if (x + size / 2.f > mViewPortHandler.contentRight()) {
                            x = mViewPortHandler.contentRight() - size / 2.f;
                        }
                    } else if (i == 0) {
                        x += size / 2.f;
                    }
                }

                // A label at 100 with width 40 sets end to 140; a following label at 130 is
                // skipped, and one at 150 is drawn.
                if (x > end) {
                    drawLabel(c, label, x, pos, anchor, labelRotationAngleDegrees);

                    // Prevent overlapping labels
                    end = x + size;
                }
            }
        }
    }

}
