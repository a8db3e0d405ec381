/*
 * Bar data set that keeps a minimum and maximum value, both rounded by AxisRounder, for the
 * gradient renderer. The renderer uses the minimum as the bars' base, and the range from minimum
 * to maximum, mapped to pixels, sets where the gradient starts and ends.
 */
package cc.zenbefen.dashboard.views.supergraph;

import android.graphics.LinearGradient;

import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.utils.Transformer;

import java.util.List;

class GradientBarDataSet extends BarDataSet {

    private final SuperGraphHelper.GradientCache gradientFactory = new SuperGraphHelper.GradientCache(1);
    private int[] gradientColors;

    private float minValue = 0f;
    private float maxValue = 100f;

    GradientBarDataSet(List<BarEntry> yVals, String label) {
        super(yVals, label);
    }

    float getMinValue() {
        return minValue;
    }

    LinearGradient createGradient(Transformer trans) {
        if (gradientColors == null) {
            return null;
        }

        // Maps maxValue + 1 and minValue - 1 to pixel y, so the gradient spans slightly more than
        // the rounded value range.
        float top = (float) trans.getPixelForValues(0f, maxValue + 1).y;
        float bottom = (float) trans.getPixelForValues(0, minValue - 1).y;

        // No gradient is built when colors are unset, when either bound is NaN, or when the span
        // has zero height; the renderer then draws a plain color.
        if (Float.isNaN(top) || Float.isNaN(bottom) || top == bottom) {
            return null;
        }

        return gradientFactory.getGradient(0, top, bottom, gradientColors);
    }

    void setMaxValue(float maxValue) {
        this.maxValue = AxisRounder.roundUp(maxValue);
    }

    void setMinValue(float minValue) {
        this.minValue = AxisRounder.roundDown(minValue);
    }
}
