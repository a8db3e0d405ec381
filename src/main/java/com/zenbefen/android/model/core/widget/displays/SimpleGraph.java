/*
 * Holds the settings and the loaded chart state of a single-pin aggregation graph widget. Settings
 * such as periods, aggregation, line and axis styling, summary, colors and analytics are
 * non-transient fields that Gson serializes, while transient fields hold runtime data: the current
 * period, loaded values, y range, paging, loading flag and error text. copy moves settings between
 * instances, copyValue moves the runtime state, init switches on point connection and data
 * scrolling, and isChanged compares settings against the defaults those paths set up.
 * writeToParcel and the Parcel constructor must handle fields in exactly the same order, and
 * getPeriod keeps the current period inside the selected periods.
 */
package com.zenbefen.android.model.core.widget.displays;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.additional.Color;
import com.zenbefen.android.model.core.datastream.DataStream;
import com.zenbefen.android.model.core.enums.FontSize;
import com.zenbefen.android.model.core.enums.GraphPeriod;
import com.zenbefen.android.model.core.enums.WidgetType;
import com.zenbefen.android.model.core.widget.ColorWidget;
import com.zenbefen.android.model.core.widget.GradientRampUtils;
import com.zenbefen.android.model.core.widget.HasGradient;
import com.zenbefen.android.model.core.widget.InteractionAnalyticsWidget;
import com.zenbefen.android.model.core.widget.OnePinWidget;
import com.zenbefen.android.model.core.widget.Widget;
import com.zenbefen.android.model.core.widget.analytics.WidgetAnalytics;
import com.zenbefen.android.model.core.widget.displays.supergraph.AggregationFunction;
import com.zenbefen.android.model.core.widget.displays.supergraph.GraphType;
import com.zenbefen.android.model.core.widget.displays.supergraph.MinMaxType;
import com.zenbefen.android.model.core.widget.displays.supergraph.Value;
import com.zenbefen.android.model.core.widget.displays.supergraph.YAxisScale;
import com.zenbefen.android.utils.gson.ExcludeFalseBooleanStrategy;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

import app.util.ArrayHelpers;
import app.gson.GsonStrategy;

/**
 * Model of a Zenbefen SimpleGraph {@link com.zenbefen.android.model.core.widget.Widget}
 *
 */
public class SimpleGraph extends OnePinWidget
        implements ColorWidget, HasGradient, InteractionAnalyticsWidget {

    /**
     * Bounds on how many periods may be selected; nothing in this class reads them.
     */
    public static final int MIN_PERIODS_COUNT = 1;
    public static final int MAX_PERIODS_COUNT = 7;

    /**
     * Periods a graph of this type can offer; nothing in this class reads the list.
     */
    public static final GraphPeriod[] SUPPORTED_PERIODS = {
            GraphPeriod.SIX_HOURS,
            GraphPeriod.SIX_HOURS_HOURLY,
            GraphPeriod.TWELVE_HOURS,
            GraphPeriod.TWELVE_HOURS_HOURLY,
            GraphPeriod.DAY,
            GraphPeriod.DAY_MINUTE,
            GraphPeriod.DAY_15_MIN,
            GraphPeriod.WEEK,
            GraphPeriod.WEEK_HOURLY,
            GraphPeriod.MONTH,
            GraphPeriod.MONTH_HOURLY,
            GraphPeriod.THREE_MONTHS,
            GraphPeriod.THREE_MONTHS_HOURLY,
            GraphPeriod.ONE_YEAR};

    /**
     * Fallback period set, used as the initial selection, as the isChanged baseline and when
     * getPeriod finds an empty selection. It is one shared static array, so callers must not write
     * into it or into an array returned by getSelectedPeriods that still refers to it.
     */
    public static final GraphPeriod[] DEFAULT_PERIODS = {GraphPeriod.TWELVE_HOURS, GraphPeriod.DAY, GraphPeriod.WEEK};

    /**
     * Stored under the JSON key aggregationFunctionType. getSummaryValue sums the values only for
     * SUM and averages them for every other value.
     */
    @SerializedName("aggregationFunctionType")
    private AggregationFunction aggregation = AggregationFunction.AVG;

    /**
     * Starts false here, but init sets it to true, and isChanged treats true as the default.
     */
    @GsonStrategy(ExcludeFalseBooleanStrategy.class)
    private boolean connectMissingPointsEnabled;
    private float lineSmoothing;
    private GraphType graphType = GraphType.LINE;
    /**
     * The defaults of lineWidth and of yAxisMin, yAxisMax and yAxisDelta below (20, 0, 255, 100)
     * are repeated as literals in isChanged; a change to one must be made in both places.
     */
    private int lineWidth = 20;
    @GsonStrategy(ExcludeFalseBooleanStrategy.class)
    private boolean showTimeAxis;
    @GsonStrategy(ExcludeFalseBooleanStrategy.class)
    private boolean summaryEnabled;
    private Color summaryColor = new Color();
    @GsonStrategy(ExcludeFalseBooleanStrategy.class)
    private boolean summaryUnitsEnabled;
    private YAxisScale yAxisScale = YAxisScale.UNSET;
    private float yAxisMin = 0.0f;
    private float yAxisMax = 255f;
    private float yAxisDelta = 100;
    @GsonStrategy(ExcludeFalseBooleanStrategy.class)
    private boolean zeroLineEnabled;
    /**
     * Like connectMissingPointsEnabled, init sets this to true and isChanged treats true as the
     * default.
     */
    @GsonStrategy(ExcludeFalseBooleanStrategy.class)
    private boolean dataScrollingEnabled;
    /**
     * The Parcel constructor can set this to null; getMinMaxType turns that back into OFF.
     */
    private MinMaxType minMaxType = MinMaxType.OFF;

    /**
     * Starts as the shared DEFAULT_PERIODS array. setSelectedPeriods and copy store the given
     * array reference without cloning it.
     */
    private GraphPeriod[] selectedPeriods = DEFAULT_PERIODS;

    @GsonStrategy(ExcludeFalseBooleanStrategy.class)
    private boolean fullScreenEnabled;

    private FontSize titleFontSize = FontSize.MEDIUM;
    /**
     * Stored under the JSON key color, and read and written through getColor and setColor from
     * ColorWidget.
     */
    @SerializedName("color")
    private Color titleColor = new Color();
    /**
     * Serves both as the graph color and as the gradient ramp exposed through HasGradient.
     */
    private ColorRamp graphColor = new ColorRamp();
    private FontSize summaryFontSize = FontSize.LARGE;

    private WidgetAnalytics.InteractionAnalytics analytics;

    /**
     * Not part of the saved settings, but copy and writeToParcel still carry it. The default
     * TWELVE_HOURS is in DEFAULT_PERIODS, so getPeriod returns it unchanged on a fresh instance.
     */
    private transient GraphPeriod period = GraphPeriod.TWELVE_HOURS;
    /**
     * Final, so clear and copyValue fill or empty this list in place instead of replacing it.
     */
    private final transient ArrayList<Value> values = new ArrayList<>();
    private transient float minY;
    private transient float maxY;
    private transient boolean onLoading;
    private transient int periodPage;
    private transient long historyStartTs = 0;
    private transient long periodStart = 0;
    private transient boolean isLastPageReached = false;
    private transient String errorMessage;

    /**
     * Registers the widget under the SIMPLE_AGGREGATION_GRAPH type.
     */
    public SimpleGraph() {
        super(WidgetType.SIMPLE_AGGREGATION_GRAPH);
    }

    @Override
    public void init() {
        // Runs the base initialisation first, then switches on the two flags that default to true
        // in isChanged.
        super.init();
        this.connectMissingPointsEnabled = true;
        this.dataScrollingEnabled = true;
    }

    @Override
    public void clear() {
        // Drops the loaded data points after the base class clears its own state; the settings
        // stay as they are.
        super.clear();
        this.values.clear();
    }

    @Override
    public void copy(Widget widget) {
        // Copies configuration only. Loaded data, the y range and paging are left to copyValue,
        // and period is the one transient field copied here as well. The two Color objects are
        // updated in place, graphColor gets a new ColorRamp built from the source, and analytics
        // is rebuilt from its enabled flag and title. selectedPeriods shares the source's array.
        super.copy(widget);
        if (widget instanceof SimpleGraph) {
            SimpleGraph from = (SimpleGraph) widget;
            this.selectedPeriods = from.selectedPeriods;

            this.connectMissingPointsEnabled = from.connectMissingPointsEnabled;
            this.fullScreenEnabled = from.fullScreenEnabled;

            this.titleFontSize = from.titleFontSize;
            this.titleColor.set(from.titleColor);
            this.graphType = from.graphType;
            this.graphColor = new ColorRamp(from.graphColor);
            this.lineWidth = from.lineWidth;
            this.lineSmoothing = from.lineSmoothing;
            this.minMaxType = from.minMaxType;
            this.showTimeAxis = from.showTimeAxis;

            this.summaryEnabled = from.summaryEnabled;
            this.summaryColor.set(from.summaryColor);
            this.summaryFontSize = from.summaryFontSize;
            this.summaryUnitsEnabled = from.summaryUnitsEnabled;

            this.yAxisScale = from.yAxisScale;
            this.yAxisMin = from.yAxisMin;
            this.yAxisMax = from.yAxisMax;
            this.yAxisDelta = from.yAxisDelta;

            this.aggregation = from.aggregation;

            this.period = from.period;

            this.zeroLineEnabled = from.zeroLineEnabled;
            this.dataScrollingEnabled = from.dataScrollingEnabled;
            this.analytics = from.analytics == null
                    ? null : new WidgetAnalytics.InteractionAnalytics(from.analytics.getEnabled(), from.analytics.getTitle());
        }
    }

    @Override
    public void copyValue(Widget widget) {
        // Moves the runtime state between two graphs of this type: period, values, y range,
        // loading flag, paging, last-page flag, error text and history start. It leaves the
        // configuration alone.
        super.copyValue(widget);
        if (widget instanceof SimpleGraph) {
            SimpleGraph from = (SimpleGraph) widget;
            this.period = from.period;
            Value.copy(from.values, this.values);
            this.minY = from.minY;
            this.maxY = from.maxY;
            this.onLoading = from.onLoading;
            this.periodPage = from.periodPage;
            this.periodStart = from.periodStart;
            this.isLastPageReached = from.isLastPageReached;
            this.errorMessage = from.errorMessage;
            this.historyStartTs = from.historyStartTs;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        // Compares configuration only. period, values and the other transient runtime fields are
        // ignored, so two graphs showing different data can be equal.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        SimpleGraph that = (SimpleGraph) o;

        // Arrays.equals checks selectedPeriods element by element and in order, so the same
        // periods in a different order are not equal.
        return Arrays.equals(selectedPeriods, that.selectedPeriods) &&
                connectMissingPointsEnabled == that.connectMissingPointsEnabled &&
                fullScreenEnabled == that.fullScreenEnabled &&
                Objects.equals(titleColor, that.titleColor) &&
                titleFontSize == that.titleFontSize &&
                graphType == that.graphType &&
                Objects.equals(graphColor, that.graphColor) &&
                aggregation == that.aggregation &&
                lineWidth == that.lineWidth &&
                Float.compare(that.lineSmoothing, lineSmoothing) == 0 &&
                showTimeAxis == that.showTimeAxis &&
                summaryEnabled == that.summaryEnabled &&
                Objects.equals(summaryColor, that.summaryColor) &&
                summaryUnitsEnabled == that.summaryUnitsEnabled &&
                summaryFontSize == that.summaryFontSize &&
                yAxisScale== that.yAxisScale &&
                yAxisMin == that.yAxisMin &&
                yAxisMax == that.yAxisMax &&
                yAxisDelta == that.yAxisDelta &&
                zeroLineEnabled == that.zeroLineEnabled &&
                dataScrollingEnabled == that.dataScrollingEnabled &&
                minMaxType == that.minMaxType &&
                Objects.equals(analytics, that.analytics);
    }

    public AggregationFunction getAggregation() {
        return aggregation;
    }

    @Override
    public WidgetAnalytics.InteractionAnalytics getAnalytics() {
        return analytics;
    }

    @Override
    public int getColor() {
        return titleColor.getInt();
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public ColorRamp getGradientColorRamp() {
        return graphColor;
    }

    @Override
    public int getGradientDataStreamId() {
        return getDataStreamId();
    }

    @Override
    public int getMaxGradientColorCount() {
        return 6;
    }

    public ColorRamp getGraphColor() {
        return graphColor;
    }

    public GraphType getGraphType() {
        return graphType;
    }

    public long getHistoryStartTs() {
        return historyStartTs;
    }

    public float getLineSmoothing() {
        return lineSmoothing;
    }

    public int getLineWidth() {
        return lineWidth;
    }

    public float getMaxY() {
        return maxY;
    }

    public MinMaxType getMinMaxType() {
        // Makes up for a null left by the Parcel constructor (ordinal -1): the null is changed to
        // OFF and stored, so later reads of the field also see OFF.
        if (minMaxType == null) {
            minMaxType = MinMaxType.OFF;
        }
        return minMaxType;
    }

    public float getMinY() {
        return minY;
    }

    public GraphPeriod getPeriod() {
        // Returns the current period only while it is in selectedPeriods. Otherwise the first
        // selected period becomes current, and an empty selection is first reset to
        // DEFAULT_PERIODS. Example: with the selection {DAY, WEEK} and period TWELVE_HOURS, the
        // method stores and returns DAY.
        if (ArrayHelpers.contains(selectedPeriods, period)) {
            return period;
        }

        if (selectedPeriods.length == 0) {
            selectedPeriods = DEFAULT_PERIODS;
        }
        period = selectedPeriods[0];
        return period;
    }

    public int getPeriodPage() {
        return periodPage;
    }

    /**
     * Returns the live array, which may be the shared DEFAULT_PERIODS, so callers must not change
     * its elements.
     */
    public GraphPeriod[] getSelectedPeriods() {
        return selectedPeriods;
    }

    public Color getSummaryColor() {
        return summaryColor;
    }

    public FontSize getSummaryFontSize() {
        return summaryFontSize;
    }

    public float getSummaryValue() {
        // An empty list returns 0 instead of the NaN that 0/0 would produce in the average branch.
        if (values.isEmpty()) {
            return 0.0f;
        }
        // Each Value is turned into a double through ValueToDoubleAdapter and summed, then
        // narrowed to float. Example: values 2, 4 and 6 give 12 under SUM and 4 under any other
        // aggregation.
        float sum = (float) values.stream().mapToDouble(new ValueToDoubleAdapter()).sum();
        return aggregation == AggregationFunction.SUM
                ? sum : sum / values.size();
    }

    public Color getTitleColor() {
        return titleColor;
    }

    public FontSize getTitleFontSize() {
        return titleFontSize;
    }

    /**
     * Returns the live list, so changes made by callers show up in getSummaryValue and copyValue.
     */
    public ArrayList<Value> getValues() {
        return values;
    }

    public float getYAxisDelta() {
        return yAxisDelta;
    }

    public float getYAxisMax() {
        return yAxisMax;
    }

    public float getYAxisMin() {
        return yAxisMin;
    }

    public YAxisScale getYAxisScale() {
        return yAxisScale;
    }

    @Override
    public boolean isChanged() {
        // Reports a change when any listed setting differs from its default. The true defaults of
        // connectMissingPointsEnabled and dataScrollingEnabled match the state after init, not the
        // field initialisers. The period set is compared with sameElements against
        // DEFAULT_PERIODS. graphType and the three color fields are not among the checked fields.
        if (!ArrayHelpers.sameElements(selectedPeriods, DEFAULT_PERIODS)
                || aggregation != AggregationFunction.AVG
                || !connectMissingPointsEnabled
                || fullScreenEnabled
                || showTimeAxis
                || summaryEnabled
                || summaryUnitsEnabled
                || titleFontSize != FontSize.MEDIUM
                || summaryFontSize != FontSize.LARGE
                || lineWidth != 20
                || lineSmoothing != 0.0f
                || zeroLineEnabled
                || !dataScrollingEnabled
                || yAxisScale != YAxisScale.UNSET
                || minMaxType != MinMaxType.OFF
                || yAxisMin != 0f
                || yAxisMax != 255f
                || yAxisDelta != 100f
        ) {
            return true;
        }
        // With every listed setting at its default, any analytics object at all, or a change in
        // the base class, still counts as changed.
        return analytics != null || super.isChanged();
    }

    public boolean isConnectMissingPointsEnabled() {
        return connectMissingPointsEnabled;
    }

    public boolean isDataScrollingEnabled() {
        return dataScrollingEnabled;
    }

    @Override
    public boolean isPinTransparent() {
        return true;
    }

    @Override
    public boolean isSolidGradientOnly() {
        return false;
    }

    public boolean isFullScreenEnabled() {
        return fullScreenEnabled;
    }

    public boolean isLastPageReached() {
        return isLastPageReached;
    }

    public boolean isOnLoading() {
        return onLoading;
    }

    public boolean isShowTimeAxis() {
        return showTimeAxis;
    }

    public boolean isSummaryEnabled() {
        return summaryEnabled;
    }

    public boolean isSummaryUnitsEnabled() {
        return summaryUnitsEnabled;
    }

    public boolean isZeroLineEnabled() {
        return zeroLineEnabled;
    }

    public void setAggregation(AggregationFunction aggregation) {
        this.aggregation = aggregation;
    }

    @Override
    public void setAnalytics(WidgetAnalytics.InteractionAnalytics analytics) {
        this.analytics = analytics;
    }

    @Override
    public void setColor(int color) {
        this.titleColor.set(color);
    }

    public void setConnectMissingPointsEnabled(boolean connectMissingPointsEnabled) {
        this.connectMissingPointsEnabled = connectMissingPointsEnabled;
    }

    public void setDataScrollingEnabled(boolean dataScrollingEnabled) {
        this.dataScrollingEnabled = dataScrollingEnabled;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setFullScreenEnabled(boolean fullScreenEnabled) {
        this.fullScreenEnabled = fullScreenEnabled;
    }

    @Override
    public void setGradientColorRamp(ColorRamp ramp, DataStream dataStream) {
        GradientRampUtils.applyGradientColorRamp(this, ramp, dataStream);
    }

    @Override
    public void setGradientColorRamp(ColorRamp ramp) {
        graphColor = ramp;
    }

    public void setGraphColor(ColorRamp graphColor) {
        this.graphColor = graphColor;
    }

    public void setGraphType(GraphType graphType) {
        this.graphType = graphType;
    }

    public void setHistoryStartTs(long historyStartTs) {
        this.historyStartTs = historyStartTs;
    }

    public void setLastPageReached(boolean lastPageReached) {
        isLastPageReached = lastPageReached;
    }

    public void setLineSmoothing(float lineSmoothing) {
        this.lineSmoothing = lineSmoothing;
    }

    public void setLineWidth(int lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void setMaxY(float maxY) {
        this.maxY = maxY;
    }

    public void setMinMaxType(MinMaxType minMaxType) {
        this.minMaxType = minMaxType;
    }

    public void setMinY(float minY) {
        this.minY = minY;
    }

    public void setOnLoading(boolean onLoading) {
        this.onLoading = onLoading;
    }

    public void setPeriod(GraphPeriod period) {
        this.period = period;
    }

    public void setPeriodPage(int periodPage) {
        this.periodPage = periodPage;
    }

    public void setSelectedPeriods(GraphPeriod[] selectedPeriods) {
        this.selectedPeriods = selectedPeriods;
    }

    public void setShowTimeAxis(boolean showTimeAxis) {
        this.showTimeAxis = showTimeAxis;
    }

    public void setSummaryEnabled(boolean summaryEnabled) {
        this.summaryEnabled = summaryEnabled;
    }

    public void setSummaryFontSize(FontSize summaryFontSize) {
        this.summaryFontSize = summaryFontSize;
    }

    public void setSummaryUnitsEnabled(boolean summaryUnitsEnabled) {
        this.summaryUnitsEnabled = summaryUnitsEnabled;
    }

    public void setTitleFontSize(FontSize titleFontSize) {
        this.titleFontSize = titleFontSize;
    }

    public void setYAxisDelta(float yAxisDelta) {
        this.yAxisDelta = yAxisDelta;
    }

    public void setYAxisMax(float yAxisMax) {
        this.yAxisMax = yAxisMax;
    }

    public void setYAxisMin(float yAxisMin) {
        this.yAxisMin = yAxisMin;
    }

    public void setYAxisScale(YAxisScale yAxisScale) {
        this.yAxisScale = yAxisScale;
    }

    public void setZeroLineEnabled(boolean zeroLineEnabled) {
        this.zeroLineEnabled = zeroLineEnabled;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base class writes first, and the Parcel constructor calls super(in) first, so both
        // sides stay aligned. Everything after that must match the constructor's read order field
        // by field.
        super.writeToParcel(dest, flags);

        // Of the transient fields only period is parceled. values, minY, maxY, paging, the loading
        // flag, historyStartTs, periodStart, isLastPageReached and errorMessage are lost, so the
        // data must be loaded again after unparceling.
        dest.writeSerializable(this.selectedPeriods);
        dest.writeSerializable(this.period);
        dest.writeSerializable(this.aggregation);

        // Booleans are written as one byte, 1 or 0, and read back as nonzero meaning true.
        dest.writeByte(this.connectMissingPointsEnabled ? (byte) 1 : (byte) 0);
        dest.writeByte(this.fullScreenEnabled ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.titleColor, flags);
        // Nullable enums are written as their ordinal, or -1 for null. The reader looks the
        // ordinal up in values(), so the order of the enum constants must be the same on both
        // sides.
        dest.writeInt(this.titleFontSize == null ? -1 : this.titleFontSize.ordinal());
        dest.writeInt(this.graphType == null ? -1 : this.graphType.ordinal());
        dest.writeParcelable(this.graphColor, flags);
        dest.writeInt(this.lineWidth);
        dest.writeFloat(this.lineSmoothing);

        dest.writeInt(this.minMaxType == null ? -1 : this.minMaxType.ordinal());
        dest.writeByte(this.showTimeAxis ? (byte) 1 : (byte) 0);
        dest.writeByte(this.summaryEnabled ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.summaryColor, flags);
        dest.writeInt(this.summaryFontSize == null ? -1 : this.summaryFontSize.ordinal());
        dest.writeByte(this.summaryUnitsEnabled ? (byte) 1 : (byte) 0);

        dest.writeInt(this.yAxisScale == null ? -1 : this.yAxisScale.ordinal());
        dest.writeFloat(this.yAxisMin);
        dest.writeFloat(this.yAxisMax);
        dest.writeFloat(this.yAxisDelta);
        dest.writeByte(this.zeroLineEnabled ? (byte) 1 : (byte) 0);
        dest.writeByte(this.dataScrollingEnabled ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.analytics, flags);
    }

    /**
     * Reads the fields in the same order writeToParcel wrote them. Any field added to one side
     * must be added at the same position on the other.
     */
    protected SimpleGraph(Parcel in) {
        super(in);
        this.selectedPeriods = (GraphPeriod[]) in.readSerializable();
        this.period = (GraphPeriod) in.readSerializable();
        this.aggregation = (AggregationFunction) in.readSerializable();

        this.connectMissingPointsEnabled = in.readByte() != 0;
        this.fullScreenEnabled = in.readByte() != 0;
        this.titleColor = in.readParcelable(Color.class.getClassLoader());
        int tmpTitleFontSize = in.readInt();
        // An ordinal of -1 becomes a null field rather than the field's declared default.
        this.titleFontSize = tmpTitleFontSize == -1 ? null : FontSize.values()[tmpTitleFontSize];
        int tmpGraphType = in.readInt();
        this.graphType = tmpGraphType == -1 ? null : GraphType.values()[tmpGraphType];
        this.graphColor = in.readParcelable(ColorRamp.class.getClassLoader());
        this.lineWidth = in.readInt();
        this.lineSmoothing = in.readFloat();

        int tmpMinMaxType = in.readInt();
        this.minMaxType = tmpMinMaxType == -1 ? null : MinMaxType.values()[tmpMinMaxType];
        this.showTimeAxis = in.readByte() != 0;
        this.summaryEnabled = in.readByte() != 0;
        this.summaryColor = in.readParcelable(Color.class.getClassLoader());
        int tmpSummaryFontSize = in.readInt();
        this.summaryFontSize = tmpSummaryFontSize == -1 ? null : FontSize.values()[tmpSummaryFontSize];
        this.summaryUnitsEnabled = in.readByte() != 0;

        int tmpYAxisScale = in.readInt();
        // A null y-axis scale read from the parcel is kept as null; isChanged counts that as a
        // change because null is not UNSET.
        this.yAxisScale = tmpYAxisScale == -1 ? null : YAxisScale.values()[tmpYAxisScale];
        this.yAxisMin = in.readFloat();
        this.yAxisMax = in.readFloat();
        this.yAxisDelta = in.readFloat();
        this.zeroLineEnabled = in.readByte() != 0;
        this.dataScrollingEnabled = in.readByte() != 0;
        this.analytics = in.readParcelable(WidgetAnalytics.InteractionAnalytics.class.getClassLoader());
    }

    /**
     * Android finds this creator through the static CREATOR field in order to rebuild instances
     * from a Parcel, and it goes through the protected Parcel constructor.
     */
    public static final Parcelable.Creator<SimpleGraph> CREATOR = new Parcelable.Creator<SimpleGraph>() {
        @Override
        public SimpleGraph createFromParcel(Parcel source) {
            return new SimpleGraph(source);
        }

        @Override
        public SimpleGraph[] newArray(int size) {
            return new SimpleGraph[size];
        }
    };
}
