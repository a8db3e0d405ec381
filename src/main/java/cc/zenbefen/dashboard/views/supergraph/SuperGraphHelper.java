/*
 * Turns lists of graph Values into chart entries and builds the vertical gradients the data sets
 * draw with. The entry builders pass each y through the range provider's valueToPixel for the
 * given series index. The spline variants first fit a BiSpline over the points, sample it several
 * times per interval and clamp the samples to the provider's min and max. Gradients spread their
 * colors at even positions and can replace each color's alpha; GradientCache memoizes them per
 * slot and pixel range. The class also derives label counts, time formatters and the cap on
 * horizontal labels.
 */
package cc.zenbefen.dashboard.views.supergraph;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.text.format.DateFormat;
import android.util.SparseArray;

import app.datastream.format.GridResizeRuleFactory;
import app.datastream.format.Size;
import interpolation.SplineFitter;
import spline.BiSpline;
import app.util.TimeFormats;

import com.zenbefen.android.model.additional.GridMode;
import com.zenbefen.android.model.core.enums.GraphPeriod;
import com.zenbefen.android.model.core.enums.WidgetType;
import com.zenbefen.android.model.core.widget.displays.supergraph.SuperGraph;
import com.zenbefen.android.model.core.widget.displays.supergraph.Value;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;

import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

public final class SuperGraphHelper {

    static LinearGradient createAlphaGradient(int[] rgbs, int[] alphas, float x0, float x1, float y0, float y1) {
        return createGradientWithAlphas(rgbs, alphas, x0, x1, y0, y1);
    }

    static LinearGradient createColorGradient(int[] colors, float x0, float x1, float y0, float y1) {
        return createGradientFromColors(colors, x0, x1, y0, y1);
    }

    private static LinearGradient createGradientWithAlphas(int[] colors, int[] alphas, float x0, float x1, float y0, float y1) {
        int[] rgbs = applyAlphas(colors, alphas);
        float[] positions = getGradientPositions(rgbs.length);
        return new LinearGradient(x0, y0, x1, y1, rgbs, positions, Shader.TileMode.CLAMP);
    }

    private static int[] applyAlphas(int[] colors, int[] alphas) {
        int count = colors.length;
        // With mismatched lengths the colors are used as given, keeping their own alpha channels;
        // otherwise only the alpha channel of each color is replaced.
        if (count != alphas.length) {
            return colors;
        }
        int[] rgbAlphas = new int[count];
        for (int i = 0; i < count; ++i) {
            int rgbAlpha = Color.argb(alphas[i], Color.red(colors[i]), Color.green(colors[i]), Color.blue(colors[i]));
            rgbAlphas[i] = rgbAlpha;
        }
        return rgbAlphas;
    }

    /**
     * Wider x gaps get more samples: a gap of 35 gives 24 segments, 10 gives 20, and 2 or less
     * gives 16.
     */
    private static int getSegmentCount(float dx) {
        if (dx > 40) {
            return 32;
        } else if (dx > 30) {
            return 24;
        } else if (dx > 2) {
            return 20;
        }
        return 16;
    }

    private static LinearGradient createGradientFromColors(int[] colors, float x0, float x1, float y0, float y1) {
        float[] positions = getGradientPositions(colors.length);
        return new LinearGradient(x0, y0, x1, y1, colors, positions, Shader.TileMode.CLAMP);
    }

    private static float[] getGradientPositions(int colorsCount) {
        // Stops are evenly spaced from 0 to 1: three colors give t = 0.5 and positions 0, 0.5, 1,
        // while two give 0 and 1 with the loop skipped.
        float t = 1f / (colorsCount - 1);
        float[] colorsPositions = new float[colorsCount];
        colorsPositions[0] = 0;
        colorsPositions[colorsPositions.length - 1] = 1.0f;
        for (int i = 1; i < colorsPositions.length - 1; i++) {
            colorsPositions[i] = t * i;
        }
        return colorsPositions;
    }

    static int adjustLabelCount(GraphPeriod period, int labelCount) {
        // Week periods replace the caller's count with the period's own label count; other periods
        // keep it.
        if (period == GraphPeriod.WEEK || period == GraphPeriod.WEEK_HOURLY) {
            labelCount = period.getLabelsCount();
        }
        return labelCount;
    }

    static DateTimeFormatter getTimeFormatter(Context context, GraphPeriod graphPeriod) {
        boolean use24h = DateFormat.is24HourFormat(context);
        String timeFormat;
        // Without a period a fixed 24-hour pattern with seconds is used, whatever use24h says.
        if (graphPeriod == null) {
            timeFormat = "HH:mm:ss";
        } else {
            timeFormat = graphPeriod.getShortTimeFormat(use24h);
        }

        return TimeFormats.INSTANCE.formatterForPattern(timeFormat);
    }

    public static int getMaxHorizontalLabels(SuperGraph widget, GridMode gridMode) {
        Size size = GridResizeRuleFactory.INSTANCE.forGridMode(gridMode).getGridResizeRule(WidgetType.ENHANCED_GRAPH).getCurrentSize();
        // Integer arithmetic: a widget height of 4 against a current size height of 2 with height
        // ratio 1 gives 4, plus 5 is 9. The result is capped at 10.
        int maxHorizontalLabels = (widget.getHeight() - size.getHeight()) * 2 / gridMode.getHeightRatio();
        maxHorizontalLabels += 5;
        return Math.min(10, maxHorizontalLabels);
    }

    static List<BarEntry> toBarEntries(int index, List<Value> values, GradientRangeProvider rp) {
        ArrayList<BarEntry> vals = new ArrayList<>();
        vals.ensureCapacity(values.size());
        for (Value value : values) {
            vals.add(toBarEntry(index, value, rp));
        }
        return vals;
    }

    static BarEntry toBarEntry(int index, Value value, GradientRangeProvider rp) {
        return new BarEntry(value.x, rp.valueToPixel(index, value.y));
    }

    static List<Entry> toEntriesWithThreshold(int index, List<Value> values, float threshold, float low, float high, GradientRangeProvider rp) {
        ArrayList<Entry> vals = new ArrayList<>();
        vals.ensureCapacity(values.size());
        for (Value value : values) {
            vals.add(toEntryWithThreshold(index, value, threshold, low, high, rp));
        }
        return vals;
    }

    static Entry toEntryWithThreshold(int index, Value value, float threshold, float low, float high, GradientRangeProvider rp) {
        float y;
        // A value equal to the threshold counts as low, so y becomes a two-level step between low
        // and high before pixel conversion. The entry is a BarEntry returned as Entry.
        if (value.y > threshold) {
            y = high;
        } else {
            y = low;
        }
        return new BarEntry(value.x, rp.valueToPixel(index, y));
    }

    static List<Entry> toSplineEntries(int index, List<Value> values, GradientRangeProvider rp) {
        List<Entry> vals = new ArrayList<>();

        int valuesSize = values.size();
        // Four or fewer points yield an empty list, not the raw points.
        if (valuesSize > 4) {
            double[] x = new double[valuesSize];
            double[] y = new double[valuesSize];
            for (int i = 0; i < valuesSize; i++) {
                Value value = values.get(i);
                x[i] = value.x;
                y[i] = value.y;
            }
            BiSpline spline = new SplineFitter().fit(x, y);

            int valuesSizeLess1 = valuesSize - 1;
            float max = rp.getMax(index);
            float min = rp.getMin(index);

            //interpolating with spline
            for (int i = 0, number = valuesSize; i < number; i++) {
                // The last point is added raw through toEntry and is not clamped, because each
                // interval's samples stop short of its end x.
                if (i == valuesSizeLess1) {
                    Entry entry = toEntry(index, values.get(values.size() - 1), rp);
                    vals.add(entry);
                } else {
                    Value startValue = values.get(i);
                    Value endValue = values.get(i + 1);

                    float dx = endValue.x - startValue.x;
                    int count = SuperGraphHelper.getSegmentCount(dx);

                    // Samples start at startX and stop one step short of endX: a gap of 10 gives
                    // 20 samples 0.5 apart, and a zero gap gives 16 samples at the same x.
                    float step = dx / count;
                    float startX = startValue.x;
                    for (int j = 0; j < count; j++) {
                        float xEntry = startX + step * j;
                        float yEntry = (float) spline.value(xEntry);
                        // Spline overshoot between points is clamped to this series' min and max
                        // before pixel conversion.
                        if (yEntry < min) {
                            yEntry = min;
                        } else if (yEntry > max) {
                            yEntry = max;
                        }
                        vals.add(new Entry(xEntry, rp.valueToPixel(index, yEntry)));
                    }
                }
            }
        }

        return vals;
    }

    static List<Entry> toSplineEntriesRange(int index, List<Value> values, GradientRangeProvider rp, int start, int end, int offset) {
        List<Entry> vals = new ArrayList<>();

        int valuesSize = values.size();
        if (valuesSize > 4) {
            // Fitting starts offset points before start, floored at 0, and runs to the end of the
            // list. With start 10 and offset 3 the spline covers indexes 7 onward, so earlier
            // points also shape the first drawn interval.
            int starIndex = Math.max(start - offset, 0);
            int entriesCount = valuesSize - starIndex;

            double[] x = new double[entriesCount];
            double[] y = new double[entriesCount];
            for (int i = starIndex; i < valuesSize; i++) {
                Value value = values.get(i);
                x[i - starIndex] = value.x;
                y[i - starIndex] = value.y;
            }
            BiSpline spline = new SplineFitter().fit(x, y);

            float max = rp.getMax(index);
            float min = rp.getMin(index);

            //interpolating with spline
            for (int j = Math.max(start, 1); j < valuesSize; j++) {
                Value startValue = values.get(j - 1);
                Value endValue = values.get(j);

                float dx = endValue.x - startValue.x;
                int segments = SuperGraphHelper.getSegmentCount(dx);

                float step = dx / segments;
                float startX = startValue.x;
                for (int i = 0; i < segments; i++) {
                    float xEntry = startX + step * i;
                    float yEntry = (float) spline.value(xEntry);
                    if (yEntry < min) {
                        yEntry = min;
                    } else if (yEntry > max) {
                        yEntry = max;
                    }
                    vals.add(new Entry(xEntry, rp.valueToPixel(index, yEntry)));
                }
            }

            // Unlike toSplineEntries, the final point here comes from the spline and is clamped.
            Value endValue = values.get(valuesSize - 1);
            float yEntry = (float) spline.value(endValue.x);
            if (yEntry < min) {
                yEntry = min;
            } else if (yEntry > max) {
                yEntry = max;
            }
            vals.add(new Entry(endValue.x, rp.valueToPixel(index, yEntry)));
        }

        return vals;
    }

    static Entry toEntry(int index, Value value, GradientRangeProvider rp) {
        return new Entry(value.x, rp.valueToPixel(index, value.y));
    }

    static List<Entry> toEntries(int index, List<Value> values, GradientRangeProvider rp) {
        ArrayList<Entry> vals = new ArrayList<>();
        vals.ensureCapacity(values.size());
        for (Value value : values) {
            vals.add(toEntry(index, value, rp));
        }
        return vals;
    }

    static final class GradientCache {
        /**
         * Holds one SparseArray per slot, indexed by the datasetIndex argument; a slot beyond the
         * constructor's size makes ArrayList.get throw. Entries are never removed.
         */
        private final ArrayList<SparseArray<LinearGradient>> cache = new ArrayList<>();

        GradientCache(int size) {
            cache.ensureCapacity(size);
            for (int i = 0; i < size; i++) {
                cache.add(new SparseArray<>());
            }
        }

        LinearGradient getGradient(int datasetIndex, float max, float min, int[] colors) {
            SparseArray<LinearGradient> map = cache.get(datasetIndex);
            // The key combines both pixel rows: max 120.5 and min 880 give 1205880. It ignores
            // colors and alphas, so a later call with the same rows gets the cached gradient even
            // if they differ.
            int key = (int) (max * 10000 + min);
            LinearGradient gradient = map.get(key);
            if (gradient == null) {
                // x0 and x1 are both 0, so the gradient runs vertically from the max row to the
                // min row, with colors[0] at the max row.
                gradient = SuperGraphHelper.createColorGradient(colors, 0, 0, max, min);
                map.put(key, gradient);
            }
            return gradient;
        }

        LinearGradient getGradientWithAlphas(int datasetIndex, float max, float min, int[] colors, int[] alphas) {
            SparseArray<LinearGradient> map = cache.get(datasetIndex);
            int key = (int) (max * 10000 + min);
            LinearGradient gradient = map.get(key);
            if (gradient == null) {
                if (alphas == null) {
                    gradient = SuperGraphHelper.createColorGradient(colors, 0, 0, max, min);
                } else {
                    gradient = SuperGraphHelper.createAlphaGradient(colors, alphas, 0, 0, max, min);
                }
                map.put(key, gradient);
            }
            return gradient;
        }

    }

}
