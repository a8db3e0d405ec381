/*
 * Line data set that holds per-stop colors and alphas and builds vertical LinearGradient shaders
 * for its fill, line, highlight and plain color. Each create method maps topValue + 1 and
 * bottomValue - 1 to pixel rows through the chart Transformer. It returns null when its colors are
 * absent or that span is NaN or flat, and otherwise reads a shared four-slot GradientCache keyed
 * by those rows. Top and bottom are stored rounded through AxisRounder, and the bottom also sets
 * where the fill ends.
 */
package cc.zenbefen.dashboard.views.supergraph;

import android.graphics.LinearGradient;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Transformer;

import java.util.List;

class GradientLineDataSet extends LineDataSet {

    private int[] colors;
    private int[] secondaryColors;
    private int[] fillAlphas;

    private boolean fillEnabled = true;
    private boolean drawEnabled = true;

    private float bottomValue = 0f;
    private float topValue = 100f;

    /**
     * Slots used below are 0 for simple, 1 for line, 2 for highlight and 3 for fill. Each slot
     * keeps its own gradients per pixel range.
     */
    private final SuperGraphHelper.GradientCache gradientCache = new SuperGraphHelper.GradientCache(4);

    private int fillIndex = 0;
    private final int datasetIndex;

    private final FillPositionFormatter fillFormatter = new FillPositionFormatter();

    /**
     * Fill formatter that returns a fixed y value, the int-truncated bottom set through
     * setBottomValue.
     */
    private static class FillPositionFormatter implements IFillFormatter {

        private int fillPosition;

        void setFillPosition(int fillPosition) {
            this.fillPosition = fillPosition;
        }

        @Override
        public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
            return fillPosition;
        }

    }

    GradientLineDataSet(List<Entry> yVals, String label, int datasetIndex) {
        super(yVals, label);
        // Installed once here; later setBottomValue calls only change the position this same
        // formatter returns.
        setFillFormatter(fillFormatter);
        this.datasetIndex = datasetIndex;
    }

    LinearGradient createFillGradient(Transformer trans) {
        if (colors == null) {
            return null;
        }
        float yMaxColor = (float) trans.getPixelForValues(0, topValue + 1f).y;
        float yMinColor = (float) trans.getPixelForValues(0, bottomValue - 1f).y;

        // A NaN or zero-height pixel span yields null instead of a gradient, and nothing is cached
        // for it.
        if (Float.isNaN(yMaxColor) || Float.isNaN(yMinColor) || yMaxColor == yMinColor) {
            return null;
        }

        return gradientCache.getGradientWithAlphas(3, yMaxColor, yMinColor, colors, fillAlphas);
    }

    public int getDatasetIndex() {
        return datasetIndex;
    }

    int getFillIndex() {
        return fillIndex;
    }

    boolean isFillEnabled() {
        return fillEnabled;
    }

    boolean isDrawEnabled() {
        return drawEnabled;
    }

    void setFillEnabled(boolean fillEnabled) {
        this.fillEnabled = fillEnabled;
    }

    void setDrawEnabled(boolean drawEnabled) {
        this.drawEnabled = drawEnabled;
    }

    void setTopValue(float topValue) {
        this.topValue = AxisRounder.roundUp(topValue);
    }

    void setBottomValue(float bottomValue) {
        this.bottomValue = AxisRounder.roundDown(bottomValue);
        // The cast truncates toward zero: a bottom of -7.5, kept as is because its magnitude is
        // below 10, fills to -7.
        this.fillFormatter.setFillPosition((int) this.bottomValue);
    }

    void setSecondaryColors(int[] secondaryColors) {
        this.secondaryColors = secondaryColors;
    }

    void setFillIndex(int fillIndex) {
        this.fillIndex = fillIndex;
    }

    @Override
    public void setFillAlpha(int alpha) {
        super.setFillAlpha(alpha);
        if (fillAlphas == null) {
            fillAlphas = new int[3];
        }
        fillAlphas[0] = alpha;
        fillAlphas[1] = alpha;
        fillAlphas[2] = alpha;
    }

    LinearGradient createHighlightGradient(int color, Transformer trans) {
        if (secondaryColors == null) {
            return null;
        }
        float yMaxColor = (float) trans.getPixelForValues(0, topValue + 1f).y;
        float yMinColor = (float) trans.getPixelForValues(0, bottomValue - 1f).y;

        if (Float.isNaN(yMaxColor) || Float.isNaN(yMinColor) || yMaxColor == yMinColor) {
            return null;
        }

        // The single color is repeated three times and secondaryColors is passed as the alpha
        // list. Each of its entries becomes the alpha of one stop when it has three entries.
        return gradientCache.getGradientWithAlphas(2, yMaxColor, yMinColor, new int[]{color, color, color}, secondaryColors);
    }

    LinearGradient createSimpleGradient(Transformer trans) {
        if (this.colors == null) {
            return null;
        }

        float yMaxColor = (float) trans.getPixelForValues(0, topValue + 1f).y;
        float yMinColor = (float) trans.getPixelForValues(0, bottomValue - 1f).y;

        if (Float.isNaN(yMaxColor) || Float.isNaN(yMinColor) || yMaxColor == yMinColor) {
            return null;
        }

        return gradientCache.getGradient(0, yMaxColor, yMinColor, colors);
    }

    LinearGradient createLineGradient(Transformer trans) {
        if (colors == null || secondaryColors == null) {
            return null;
        }

        float yMaxColor = (float) trans.getPixelForValues(0, topValue + 1f).y;
        float yMinColor = (float) trans.getPixelForValues(0, bottomValue - 1f).y;

        if (Float.isNaN(yMaxColor) || Float.isNaN(yMinColor) || yMaxColor == yMinColor) {
            return null;
        }

        // secondaryColors again fills the alphas position and is applied per stop only when its
        // length matches colors.
        return gradientCache.getGradientWithAlphas(1, yMaxColor, yMinColor, colors, secondaryColors);
    }

}
