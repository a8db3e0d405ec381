/*
 * Computes and holds the y-axis layout for a graph with several data streams. For each stream it
 * keeps a value range, where that range sits in one common plotted coordinate space, fraction
 * digits, labels, color, visibility and left or right placement. updateAxes must run whenever the
 * streams or their data change. It fills per-axis states keyed by each stream's position in the
 * list and reports whether anything a redraw depends on changed. The other methods read that
 * state: valueToPixel and toAxisValue convert between stream values and the common space, the
 * label and format methods turn plotted positions back into text, and mapIndex and findIndex link
 * chart data indices to axis indices.
 */
package cc.zenbefen.dashboard.views.supergraph;

import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;

import com.zenbefen.android.model.core.datastream.BaseValueType;
import com.zenbefen.android.model.core.datastream.ValueDataStream;
import com.zenbefen.android.model.core.datastream.datatype.DecimalsFormat;
import com.zenbefen.android.model.core.datastream.datatype.DoubleValueType;
import com.zenbefen.android.model.core.datastream.datatype.IntValueType;
import com.zenbefen.android.model.core.widget.displays.supergraph.GraphDataStream;
import com.zenbefen.android.model.core.widget.displays.supergraph.GraphType;
import com.zenbefen.android.model.core.widget.displays.supergraph.Value;
import com.zenbefen.android.model.core.widget.displays.supergraph.YAxisScale;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.highlight.Highlight;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public final class GradientRangeProvider {

    private final DecimalFormat defaultFormat = DecimalsFormat.FRACTION_1.getLocaleDecimalFormat();
    private final SparseArray<DecimalFormat> formatCache = new SparseArray<>();

    /**
     * Per-axis state: min, max and range are in stream units, while pixelMin, pixelMax and
     * pixelScale describe where that range lands in the common space whose height is the
     * provider's range.
     */
    private static final class AxisState {
        float min;
        float max;
        float range;
        float pixelMin;
        float pixelMax;
        float pixelScale;
        int decimals = 0;
        int color;
        boolean binary;
        boolean hidden;
        String highLabel;
        String lowLabel;
        String suffix;

        AxisState(float min, float max) {
            this.min = min;
            this.max = max;
            // range is kept equal to max - min; every place that moves min or max also recomputes
            // it.
            this.range = max - min;
        }
    }

    private final SparseArray<AxisState> axes = new SparseArray<>();
    /**
     * Data index, then entry index, to axis index; written by mapIndex and read by findIndex.
     */
    private final SparseArray<SparseIntArray> valueIndexMap = new SparseArray<>();

    /**
     * Copy of each AxisState.decimals by axis index, read by formatterFor when formatting values.
     */
    private final SparseIntArray decimalsByAxis = new SparseIntArray();

    /**
     * Reverse lookup from axis index to data index, written by mapIndex; getDataSetIndex returns
     * -1 when absent.
     */
    private final SparseIntArray dataSetIndexOf = new SparseIntArray();

    private final SparseIntArray entryIndexOf = new SparseIntArray();

    /**
     * Last known visibility per axis; updateAxes reports a change when a stream's visibility
     * differs from this.
     */
    private final SparseBooleanArray visibleMap = new SparseBooleanArray();
    private final SparseBooleanArray axisEnabled = new SparseBooleanArray();
    /**
     * Rebuilt from scratch on every updateAxes.
     */
    private final SparseBooleanArray gridVisible = new SparseBooleanArray();

    private final SparseArray<YAxis.AxisDependency> axisDependencies = new SparseArray<>();

    /**
     * Height of the common space: in shared mode the rounded span of all visible streams,
     * otherwise raised whenever an axis range exceeds it.
     */
    private float range = 0;
    /**
     * Lowest rounded value over visible streams in shared mode; plotted coordinates there are
     * value minus minValue.
     */
    private float minValue = 0;
    /**
     * Fraction digits for formatScaled, set only in shared mode.
     */
    private int decimals = 0;
    private boolean sharedScale = false;
    private boolean alternating = false;
    private boolean allAxesVisible = false;

    private final String lowLabel;
    private final String highLabel;

    GradientRangeProvider(String lowLabel, String highLabel) {
        this.lowLabel = lowLabel;
        this.highLabel = highLabel;
    }

    // Number of fraction digits to show for a value range
    private static int findDigits(float val, int maxDigits) {
        // Smaller ranges get more fraction digits, and a maxDigits of 10 or more adds one. For
        // example, val 0.5 with maxDigits 5 gives 3, val 50 with maxDigits 100 gives 2, and val
        // 200 with maxDigits 100 gives 0.
        if (Float.compare(val, 0.0001f) <= 0) {
            return maxDigits < 10 ? 5 : 6;
        }

        if (Float.compare(val, 0.001f) <= 0) {
            return maxDigits < 10 ? 4 : 5;
        }

        if (Float.compare(val, 0.01f) <= 0) {
            return maxDigits < 10 ? 3 : 4;
        }

        if (Float.compare(val, 1f) <= 0) {
            return maxDigits < 10 ? 3 : 4;
        }

        if (Float.compare(val, (float) maxDigits) < 0) {
            return maxDigits < 10 ? 1 : 2;
        }

        return 0;
    }

    /**
     * Builds each digit count's DecimalFormat once and reuses it, so callers share the instance
     * and must not reconfigure it.
     */
    private DecimalFormat getFormat(int digits) {
        DecimalFormat decimalFormat = formatCache.get(digits);
        if (decimalFormat == null) {
            decimalFormat = DecimalsFormat.NO_FRACTION.getLocaleDecimalFormat();
            decimalFormat.setMinimumFractionDigits(digits);
            decimalFormat.setMaximumFractionDigits(digits);
            formatCache.put(digits, decimalFormat);
        }
        return decimalFormat;
    }

    /**
     * Inverse of valueToPixel: with min 20, pixelMin 0 and scale 10, pixel 50 gives 50 / 10 + 20 =
     * 25. An axis with scale 0 is only offset by its min.
     */
    private float toAxisValue(AxisState axis, float pixelValue) {
        if (Float.compare(axis.pixelScale, 0f) == 0) {
            return axis.min + pixelValue;
        }
        return (pixelValue - axis.pixelMin) / axis.pixelScale + axis.min;
    }

    private DecimalFormat formatterFor(int axisIndex) {
        return getFormat(decimalsByAxis.get(axisIndex, 0));
    }

    boolean hasDependency(int index, YAxis.AxisDependency dependency) {
        return dependency == axisDependencies.get(index, null);
    }

    boolean isSharedScale() {
        return sharedScale;
    }

    boolean isBinary(int axisIndex) {
        AxisState state = axes.get(axisIndex);
        return state != null && state.binary;
    }

    /**
     * In shared mode a plotted coordinate is value minus minValue, so adding it back restores the
     * value; for example, minValue 20 and pixel 15 print 35 with the shared digits.
     */
    String formatScaled(float pixelValue) {
        if (!sharedScale) {
            return "";
        }
        return getFormat(decimals).format(pixelValue + minValue);
    }

    /**
     * In shared mode every axis, binary ones included, prints as a number. Otherwise a binary axis
     * prints the low label only at exactly its min and the high label for any other value, with
     * the stream's label falling back to the constructor's when empty. Unlike formatValue, no
     * suffix is appended.
     */
    String formatAxisValue(int axisIndex, float pixelValue) {
        AxisState state = axes.get(axisIndex);
        if (state == null) {
            return "";
        }

        float value = toAxisValue(state, pixelValue);
        if (sharedScale) {
            return getFormat(state.decimals).format(value);
        }

        if (state.binary) {
            if (Float.compare(value, state.min) == 0) {
                return TextUtils.isEmpty(state.lowLabel) ? lowLabel : state.lowLabel;
            } else {
                return TextUtils.isEmpty(state.highLabel) ? highLabel : state.highLabel;
            }
        }
        return getFormat(state.decimals).format(value);
    }

    /**
     * Rebuilds all axis state from the streams in list order, so axis i always belongs to
     * dataStreams.get(i), whether or not that stream is visible or empty. digits is the maxDigits
     * threshold for findDigits. Returns true when states were recreated, the common range changed,
     * a visibility flag changed or an axis mapping moved.
     */
    boolean updateAxes(
            List<GraphDataStream> dataStreams, boolean showAllAxes, boolean sharedScale, boolean live, int digits
    ) {
        boolean changed = false;
        // A different stream count drops every state so each is recreated below.
        if (dataStreams.size() != axes.size()) {
            axes.clear();
            changed = true;
        }

        boolean axisHidden = false;
        // Starting at MAX_VALUE lets the first Math.min take the stream's value; outside shared
        // mode it stays there, and formatScaled then returns an empty string.
        this.minValue = Float.MAX_VALUE;
        this.sharedScale = sharedScale;

        if (sharedScale) {
            float maxVal = -Float.MAX_VALUE;
            boolean dataIsEmpty = true;
            for (GraphDataStream stream : dataStreams) {
                if (!stream.isNotEmpty(live) || !stream.isVisible()) {
                    continue;
                }
                dataIsEmpty = false;
                // Binary streams contribute their widget limits rather than their sampled values.
                if (stream.getGraphType() == GraphType.BINARY) {
                    float minY = stream.getDataStream().getWidgetMin();
                    float maxY = stream.getDataStream().getWidgetMax();

                    this.minValue = Math.min(this.minValue, minY);
                    maxVal = Math.max(maxVal, maxY);
                } else {
                    float minY = live
                            ? stream.getMinYLive()
                            : stream.getMinY();
                    float maxY = live
                            ? stream.getMaxYLive()
                            : stream.getMaxY();

                    this.minValue = Math.min(this.minValue, minY);
                    maxVal = Math.max(maxVal, maxY);
                }
            }

            if (dataIsEmpty) {
                this.range = 0;
                this.minValue = 0;
            } else {
                // A flat set of data gets a 10-unit span so the range is not zero; for example,
                // all values at 5 become 5..15 before rounding.
                if (Float.compare(this.minValue, maxVal) == 0) {
                    maxVal += 10;
                }

                this.minValue = AxisRounder.roundDown(this.minValue);
                float diff = maxVal - this.minValue;
                // The rounded span is at least 1, and only a different result marks the layout as
                // changed.
                diff = Math.max(1, AxisRounder.roundUp(diff));
                float range = Math.abs(this.minValue + diff - this.minValue);
                if (Float.compare(this.range, range) != 0) {
                    this.range = range;
                    changed = true;
                }
            }
            // For example, a shared range of 0.5 with digits 5 gives 3 fraction digits.
            this.decimals = findDigits(this.range, digits);
        }

        int visibleAxes = 0;

        // visibleAxes counts every stream, not only visible ones, so it doubles as the stream's
        // list position and axis key.
        for (GraphDataStream dataStream : dataStreams) {
            float valueMinY = 0;
            float valueMaxY = 0;

            ValueDataStream ds = dataStream.getDataStream();

            if (sharedScale) {
                if (!dataStream.isNotEmpty(live) || !dataStream.isVisible()) {
                    // An empty or hidden stream keeps valueMinY and valueMaxY at 0, so its axis
                    // gets the smallest rounded span starting at 0.
                    axisHidden = true;
                } else {
                    axisHidden = false;
                    if (dataStream.getGraphType() == GraphType.BINARY) {
                        valueMinY = ds.getWidgetMin();
                        valueMaxY = ds.getWidgetMax();
                    } else {
                        ArrayList<Value> values = dataStream.getValues(live);

                        // All shared axes start at the common minimum so they share a baseline;
                        // only the maximum comes from the stream. values.get(0) is reached only
                        // after isNotEmpty(live) returned true.
                        valueMinY = this.minValue;
                        valueMaxY = values.get(0).y;

                        int n = values.size();
                        for (int i = 1; i < n; i++) {
                            valueMaxY = Math.max(valueMaxY, values.get(i).y);
                        }
                    }
                }
            } else {
                if (!dataStream.isNotEmpty(live)) {
                    axisHidden = true;
                } else {
                    axisHidden = false;
                    if (dataStream.getGraphType() == GraphType.BINARY) {
                        valueMinY = ds.getWidgetMin();
                        valueMaxY = ds.getWidgetMax();
                    } else {
                        // MINMAX uses the configured axis limits as given instead of scanning the
                        // data.
                        if (dataStream.getYAxisScale() == YAxisScale.MINMAX) {
                            valueMinY = dataStream.getYAxisMin();
                            valueMaxY = dataStream.getYAxisMax();
                        } else {
                            ArrayList<Value> values = dataStream.getValues(live);
                            int n = values.size();
                            valueMinY = values.get(0).y;
                            valueMaxY = valueMinY;
                            for (int i = 1; i < n; i++) {
                                float y = values.get(i).y;
                                valueMinY = Math.min(valueMinY, y);
                                valueMaxY = Math.max(valueMaxY, y);
                            }
                            // A flat series is widened by 10 here as well, so its range is never
                            // zero.
                            if (Float.compare(valueMinY, valueMaxY) == 0) {
                                valueMaxY += 10;
                            }
                        }
                    }
                }
            }

            // A new state takes the rounded limits directly. An existing one keeps the rounded min
            // and sets max to min plus the rounded span, at least 1; for example, values 3.2..7.9
            // give min roundDown(3.2) and span max(1, roundUp(4.7)).
            AxisState state = axes.get(visibleAxes);
            if (state == null) {
                state = new AxisState(
                        AxisRounder.roundDown(valueMinY),
                        AxisRounder.roundUp(valueMaxY)
                );

                axes.put(visibleAxes, state);
                changed = true;
            } else {
                state.min = AxisRounder.roundDown(valueMinY);
                state.max = state.min + Math.max(1, AxisRounder.roundUp(valueMaxY - valueMinY));
                state.range = state.max - state.min;
            }
            // Read below to leave the axis out of the active count and to disable it.
            state.hidden = axisHidden;

            if (dataStream.getGraphType() == GraphType.BINARY) {
                state.binary = true;
                state.highLabel = dataStream.getHigh();
                state.lowLabel = dataStream.getLow();
            } else {
                state.binary = false;
                state.suffix = dataStream.getSuffix();
            }

            // DELTA guarantees a minimum span: a narrower range is widened to delta around its
            // midpoint, so 10..14 with delta 10 becomes 7..17.
            if (!sharedScale && dataStream.getYAxisScale() == YAxisScale.DELTA) {
                if (Float.compare(state.range, dataStream.getDelta()) < 0) {
                    float range = dataStream.getDelta();
                    float middle = (state.max + state.min) / 2f;
                    state.min = middle - range / 2f;
                    state.max = state.min + range;
                    state.range = range;
                }
            }

            // In shared mode only visible streams may raise the common range; otherwise every
            // stream may.
            if (!sharedScale || dataStream.isVisible()) {
                if (Float.compare(state.range, this.range) > 0) {
                    this.range = state.range;
                    changed = true;
                }
            }

            // Double streams use their configured digits and int streams use none; any other type
            // derives digits from the axis range.
            BaseValueType valueType = ds.getValueType();
            if (valueType instanceof DoubleValueType) {
                state.decimals = ((DoubleValueType) valueType).getDecimalsFormat().getDigitsAfterZero();
            } else if (valueType instanceof IntValueType) {
                state.decimals = 0;
            } else {
                state.decimals = findDigits(state.range, digits);
            }

            decimalsByAxis.put(visibleAxes, state.decimals);
            state.color = dataStream.getColor();

            visibleAxes++;
        }

        // One hundredth of the common range, so HEIGHT mode treats yAxisMin and yAxisMax as
        // percentages of the common height.
        float pixelsPerUnit = this.range / 100f;
        gridVisible.clear();
        // Excludes hidden streams and those without an axis and pin set up, ignoring showAllAxes.
        // Only its parity is used, for placement below.
        int countOfActiveYAxis = visibleAxes;

        for (int i = 0; i < visibleAxes; i++) {
            GraphDataStream dataStream = dataStreams.get(i);
            AxisState state = axes.get(i);

            if (!dataStream.isShowYAxisAndPinSetuped() || axes.get(i).hidden) {
                countOfActiveYAxis--;
            }

            float pixelMin;
            float pixelMax;

            // Shared coordinates are value minus minValue, so the scale is 1 whenever the range is
            // non-zero. A binary axis shows grid lines only when its range equals the common one.
            if (sharedScale) {
                pixelMin = state.min - this.minValue;
                pixelMax = state.max - this.minValue;

                if (dataStream.getGraphType() == GraphType.BINARY) {
                    boolean show = Float.compare(state.range, this.range) == 0;
                    gridVisible.put(i, show);
                } else {
                    gridVisible.put(i, true);
                }
            } else {
                float a = dataStream.getYAxisMin();
                float b = dataStream.getYAxisMax();

                // HEIGHT puts the axis in a band, so range 200 with a 25 and b 75 gives 50..150
                // with no grid. Other modes fill 0..range, so axis 20..30 under range 100 gets
                // scale 10.
                boolean heightMode = dataStream.getYAxisScale() == YAxisScale.HEIGHT;
                gridVisible.put(i, !heightMode);

                pixelMin = heightMode ? a * pixelsPerUnit : 0;
                pixelMax = heightMode ? b * pixelsPerUnit : this.range;
            }

            float scale = pixelMax - pixelMin;
            float valueRange = state.range;

            // A zero-range axis gets scale 0, so valueToPixel puts every value at pixelMin.
            float mappingScale = Float.compare(valueRange, 0f) == 0 ? 0f : scale / valueRange;

            int idx = visibleMap.indexOfKey(i);
            // An axis seen for the first time also counts as a change.
            if (idx < 0 || visibleMap.valueAt(idx) != dataStream.isVisible()) {
                visibleMap.put(i, dataStream.isVisible());
                changed = true;
            }

            if (Float.compare(state.pixelMin, pixelMin) != 0
                    || Float.compare(state.pixelMax, pixelMax) != 0
                    || Float.compare(state.pixelScale, mappingScale) != 0) {
                state.pixelMin = pixelMin;
                state.pixelMax = pixelMax;
                state.pixelScale = mappingScale;
                changed = true;
            }
        }

        // Placement is recomputed from scratch, and allAxesVisible turns false as soon as one axis
        // is disabled.
        axisDependencies.clear();
        allAxesVisible = true;

        // Shared scale puts every axis on the left with no alternation.
        if (this.sharedScale) {
            alternating = false;
            for (int i = 0; i < visibleAxes; i++) {
                GraphDataStream dataStream = dataStreams.get(i);
                boolean enabled = (showAllAxes || dataStream.isShowYAxisAndPinSetuped()) && !axes.get(i).hidden;
                axisEnabled.put(i, enabled);

                axisDependencies.put(i, YAxis.AxisDependency.LEFT);
                if (!enabled) {
                    allAxesVisible = false;
                }
            }
        } else {
            // An even active count, zero included, alternates sides. With 2 active axes they go
            // left then right. With 4, all enabled, the axes go L, L, R, R, because the switch
            // happens after list index 1. An odd count keeps every axis on the left. Disabled axes
            // get no dependency at all.
            alternating = countOfActiveYAxis % 2 == 0;
            YAxis.AxisDependency dependency = YAxis.AxisDependency.LEFT;

            for (int i = 0; i < visibleAxes; i++) {
                GraphDataStream dataStream = dataStreams.get(i);
                boolean enabled = (showAllAxes || dataStream.isShowYAxisAndPinSetuped()) && !axes.get(i).hidden;
                axisEnabled.put(i, enabled);

                if (enabled) {
                    axisDependencies.put(i, dependency);

                    if (alternating) {
                        if (countOfActiveYAxis == 2) {
                            dependency = dependency == YAxis.AxisDependency.LEFT
                                    ? YAxis.AxisDependency.RIGHT
                                    : YAxis.AxisDependency.LEFT;
                        } else if (i == 1) {
                            dependency = YAxis.AxisDependency.RIGHT;
                        }
                    }
                } else {
                    allAxesVisible = false;
                }
            }
        }

        return changed;
    }

    /**
     * Records the axis for a data index and entry index pair plus the reverse lookups. Mapping the
     * same axis again overwrites its reverse entries.
     */
    void mapIndex(int dataIndex, int entryIndex, int axisIndex) {
        SparseIntArray set = valueIndexMap.get(dataIndex);
        if (set == null) {
            set = new SparseIntArray();
            valueIndexMap.put(dataIndex, set);
        }

        set.put(entryIndex, axisIndex);
        dataSetIndexOf.put(axisIndex, dataIndex);
        entryIndexOf.put(axisIndex, entryIndex);
    }

    public int getColorAt(int index, float pixelValue) {
        AxisState state = axes.get(index);
        if (state == null) {
            return 0;
        }

        return state.color;
    }

    /**
     * Uses the shared default format rather than the axis's own digits, with the suffix appended
     * directly.
     */
    String getMaxLabel(int axisIndex) {
        AxisState state = axes.get(axisIndex);
        if (state == null) {
            return "";
        }

        if (state.binary) {
            return TextUtils.isEmpty(state.highLabel) ? this.highLabel : state.highLabel;
        }

        if (!TextUtils.isEmpty(state.suffix)) {
            return String.format("%s%s", defaultFormat.format(state.max), state.suffix);
        }

        return defaultFormat.format(state.max);
    }

    String getMinLabel(int axisIndex) {
        AxisState state = axes.get(axisIndex);
        if (state == null) {
            return "";
        }

        if (state.binary) {
            return TextUtils.isEmpty(state.lowLabel) ? this.lowLabel : state.lowLabel;
        }

        if (!TextUtils.isEmpty(state.suffix)) {
            return String.format("%s%s", defaultFormat.format(state.min), state.suffix);
        }
        return defaultFormat.format(state.min);
    }

    /**
     * Turns a plotted coordinate back into a stream value. Binary axes get the low label at
     * exactly min and the high label otherwise; other axes use their own digits followed by the
     * suffix.
     */
    public String formatValue(int idx, float val) {
        AxisState state = axes.get(idx);
        if (state == null) {
            return "";
        }

        float axisValue = toAxisValue(state, val);

        String value;
        if (state.binary) {
            if (Float.compare(axisValue, state.min) == 0) {
                value = TextUtils.isEmpty(state.lowLabel) ? this.lowLabel : state.lowLabel;
            } else {
                value = TextUtils.isEmpty(state.highLabel) ? this.highLabel : state.highLabel;
            }
        } else {
            value = formatterFor(idx).format(axisValue);
        }

        if (!state.binary && !TextUtils.isEmpty(state.suffix)) {
            return String.format("%s%s", value, state.suffix);
        }
        return value;
    }

    /**
     * An unknown axis returns the value unchanged. For example, min 20, pixelMin 0 and scale 10
     * map 25 to 50.
     */
    float valueToPixel(int index, float val) {
        AxisState state = axes.get(index);
        if (state == null) {
            return val;
        }
        return state.pixelMin + (val - state.min) * state.pixelScale;
    }

    float getMax(int index) {
        AxisState state = axes.get(index);
        if (state == null) {
            return 0;
        }
        return state.max;
    }

    float getPixelMax(int index) {
        AxisState state = axes.get(index);
        if (state == null) {
            return 0;
        }
        return state.pixelMax;
    }

    float getMin(int index) {
        AxisState state = axes.get(index);
        if (state == null) {
            return 0;
        }
        return state.min;
    }

    public int getColor(int index) {
        AxisState state = axes.get(index);
        if (state == null) {
            return 0;
        }
        return state.color;
    }

    float getPixelMin(int index) {
        AxisState state = axes.get(index);
        if (state == null) {
            return 0;
        }
        return state.pixelMin;
    }

    public float getRange() {
        return range;
    }

    /**
     * Returns -1 when either the data index or the entry index was never mapped.
     */
    public int findIndex(int dataIndex, int entryIndex) {
        SparseIntArray set = valueIndexMap.get(dataIndex);
        if (set == null) {
            return -1;
        }
        return set.get(entryIndex, -1);
    }

    /**
     * The highlight's data index and data set index serve as the two keys of mapIndex.
     */
    public int findHighlightIndex(Highlight detail) {
        return findIndex(detail.getDataIndex(), detail.getDataSetIndex());
    }

    /**
     * Writes the same map updateAxes compares against, so the next update reports a change only if
     * the stream disagrees.
     */
    void setVisible(int index, boolean visible) {
        visibleMap.put(index, visible);
    }

    /**
     * An unknown index defaults to visible, as isAxisEnabled and isGridVisible default to true.
     */
    boolean isVisible(int index) {
        return visibleMap.get(index, true);
    }

    public boolean isAlternating() {
        return alternating;
    }

    boolean isAxisEnabled(int index) {
        return axisEnabled.get(index, true);
    }

    public boolean isAllAxesVisible() {
        return allAxesVisible;
    }

    boolean isGridVisible(int axisIndex) {
        return gridVisible.get(axisIndex, true);
    }

    int getAxisCount() {
        return axes.size();
    }

    /**
     * The next updateAxes then recreates every state and, when there are streams, reports a
     * change.
     */
    void clearAxes() {
        axes.clear();
    }

    /**
     * Returns -1 when mapIndex never recorded this axis.
     */
    int getDataSetIndex(int axisIndex) {
        return dataSetIndexOf.get(axisIndex, -1);
    }

    int getEntryIndex(int axisIndex) {
        return entryIndexOf.get(axisIndex, -1);
    }
}
