/*
 * Model of a multi-stream graph widget: it holds the chart's configuration (streams, offered
 * periods, layout, goal line, colour) plus transient loading and paging state that is never
 * serialized. Live samples enter through updateValue, which parses a value with an optional
 * timestamp, clamps it to the stream's range when needed, and appends it to each matching stream's
 * live buffer in timestamp order, trimming old entries. copy takes configuration from a template
 * widget, while copyValue takes stream values and runtime state, matching streams by id or, for
 * legacy ids, by pin. writeToParcel and the Parcel constructor must read and write fields in
 * exactly the same order.
 */
package com.zenbefen.android.model.core.widget.displays.supergraph;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.zenbefen.android.model.additional.Color;
import com.zenbefen.android.model.core.datastream.BaseDataStream;
import com.zenbefen.android.model.core.enums.FontSize;
import com.zenbefen.android.model.core.enums.GraphPeriod;
import com.zenbefen.android.model.core.enums.PinType;
import com.zenbefen.android.model.core.enums.TextAlignment;
import com.zenbefen.android.model.core.enums.WidgetProperty;
import com.zenbefen.android.model.core.enums.WidgetType;
import com.zenbefen.android.model.core.widget.ColorWidget;
import com.zenbefen.android.model.core.widget.FontSizeWidget;
import com.zenbefen.android.model.core.widget.MultiTargetWidget;
import com.zenbefen.android.model.core.widget.UpdateValueResultWidget;
import com.zenbefen.android.model.core.widget.Widget;
import com.zenbefen.android.model.protocol.HardwareMessage;
import com.zenbefen.android.utils.gson.ExcludeFalseBooleanStrategy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

import app.util.ParcelUtils;
import app.util.NumberParser;

import app.util.ArrayHelpers;

import app.gson.GsonStrategy;

public class SuperGraph extends MultiTargetWidget
        implements ColorWidget, UpdateValueResultWidget, FontSizeWidget {

    /**
     * Full list of periods a graph may offer; DEFAULT_PERIODS is a subset of it.
     */
    public static final GraphPeriod[] SUPPORTED_PERIODS = new GraphPeriod[]{
            GraphPeriod.LIVE, GraphPeriod.FIFTEEN_MINUTES, GraphPeriod.THIRTY_MINUTES,
            GraphPeriod.ONE_HOUR,
            GraphPeriod.THREE_HOURS, GraphPeriod.SIX_HOURS, GraphPeriod.TWELVE_HOURS,
            GraphPeriod.DAY, GraphPeriod.DAY_MINUTE, GraphPeriod.TWO_DAYS,
            GraphPeriod.THREE_DAYS,
            GraphPeriod.WEEK, GraphPeriod.WEEK_HOURLY,
            GraphPeriod.TWO_WEEKS, GraphPeriod.TWO_WEEKS_HOURLY,
            GraphPeriod.MONTH, GraphPeriod.MONTH_HOURLY,
            GraphPeriod.THREE_MONTHS, GraphPeriod.THREE_MONTHS_HOURLY,
            GraphPeriod.SIX_MONTHS, GraphPeriod.ONE_YEAR
    };

    /**
     * Initial selection of periods. isChanged compares selectedPeriods to this array with
     * Arrays.equals, so the same periods in a different order count as a change.
     */
    public static final GraphPeriod[] DEFAULT_PERIODS = new GraphPeriod[]{
            GraphPeriod.LIVE,
            GraphPeriod.ONE_HOUR,
            GraphPeriod.SIX_HOURS,
            GraphPeriod.DAY,
            GraphPeriod.WEEK,
            GraphPeriod.MONTH,
            GraphPeriod.THREE_MONTHS
    };

    /**
     * Period shown on a new widget; isChanged treats any other current period as a change.
     */
    public static final GraphPeriod DEFAULT_PERIOD = GraphPeriod.LIVE;

    public static final int MAX_PERIODS_COUNT = 7;

    public static final int MAX_STREAMS_COUNT = 4;

    /**
     * Live buffer trimming: once a buffer grows past LIVE_VALUES_CACHE_SIZE (1001 entries), the
     * oldest LIVE_VALUES_CACHE_CLEAR_AMOUNT are removed at once, leaving 801, so trimming happens
     * in batches rather than on every sample.
     */
    private static final int LIVE_VALUES_CACHE_CLEAR_AMOUNT = 200;
    private static final int LIVE_VALUES_CACHE_SIZE = 1000;

    /**
     * Parcelable factory that rebuilds a graph through the protected Parcel constructor.
     */
    public static final Parcelable.Creator<SuperGraph> CREATOR = new Parcelable.Creator<SuperGraph>() {
        @Override
        public SuperGraph createFromParcel(Parcel source) {
            return new SuperGraph(source);
        }

        @Override
        public SuperGraph[] newArray(int size) {
            return new SuperGraph[size];
        }
    };

    /**
     * Streams drawn by this graph; getDataStreams hands out this same list, so callers that change
     * it change the widget.
     */
    private ArrayList<GraphDataStream> dataStreams = new ArrayList<>();
    private GraphPeriod[] selectedPeriods = DEFAULT_PERIODS;

    /**
     * Currently displayed period; changing it through setPeriod also resets the paging state.
     */
    private GraphPeriod period = DEFAULT_PERIOD;

    private TextAlignment textAlignment = TextAlignment.LEFT;

    private FontSize fontSize = FontSize.MEDIUM;

    private Stacking stacking = Stacking.NO_STACKING;

    @GsonStrategy(ExcludeFalseBooleanStrategy.class)
    private boolean showTitle;
    @GsonStrategy(ExcludeFalseBooleanStrategy.class)
    private boolean showLegend;

    @GsonStrategy(ExcludeFalseBooleanStrategy.class)
    private boolean xAxisValues;

    private String goalText;

    private GoalLine goalLine = GoalLine.GOAL;

    private Color color = new Color();

    @GsonStrategy(ExcludeFalseBooleanStrategy.class)
    private boolean allowFullScreen;

    @GsonStrategy(ExcludeFalseBooleanStrategy.class)
    private boolean overrideYAxis;

    /**
     * Transient fields hold runtime loading and paging state; Gson skips transient fields by
     * default and writeToParcel only writes isLiveLoaded among them.
     */
    private transient boolean onLoading;
    private transient String errorMessage;

    /**
     * Index of the history page being loaded for the current period; setPeriod resets it to 0.
     */
    private transient int periodPage;

    private transient boolean isLastPageReached;
    /**
     * Time origin for live samples: updateValue measures each sample's x position from this
     * timestamp.
     */
    private transient long liveStartTs;
    private transient long historyStartTs;

    private transient long historyEnd;
    private transient long periodStart;
    private transient long previousPageEnd;
    private transient int missedPageCount;

    private transient boolean isLiveLoaded;

    /**
     * Cache for the numeric goal: goalLimit is valid only while isGoalParsed is true, and
     * setGoalText or getGoalLimit fill it.
     */
    private transient boolean isGoalParsed;
    private transient float goalLimit;

    /**
     * Runtime state is set to its zero values explicitly; the stream list starts empty until init
     * adds one.
     */
    public SuperGraph() {
        super(WidgetType.ENHANCED_GRAPH);
        this.isLastPageReached = false;

        this.liveStartTs = 0;
        this.historyStartTs = 0;
        this.historyEnd = 0;

        this.periodStart = 0;

        this.previousPageEnd = 0;
        this.missedPageCount = 0;
        this.isGoalParsed = false;
    }

    /**
     * Scans every value's y. On an empty list it returns Float.MAX_VALUE for min or
     * -Float.MAX_VALUE for max; updateValue only calls it right after an append, so the list is
     * never empty there.
     */
    private static float getMinMaxY(ArrayList<Value> values, boolean min) {
        float extreme = min ? Float.MAX_VALUE : -Float.MAX_VALUE;
        for (Value value : values) {
            if (min) {
                extreme = Math.min(extreme, value.y);
            } else {
                extreme = Math.max(extreme, value.y);
            }
        }
        return extreme;
    }

    /**
     * Keeps the current period valid: if the requested period is among selectedPeriods it is
     * shown, otherwise the first selected period is used. When selectedPeriods is empty nothing
     * changes.
     */
    public void checkAndSetPeriod(GraphPeriod period) {
        boolean isAdded = false;
        for (GraphPeriod myPeriod : selectedPeriods) {
            if (myPeriod == period) {
                isAdded = true;
                break;
            }
        }
        if (isAdded) {
            setPeriod(period);
        } else {
            setFirstPeriod();
        }
    }

    @Override
    public void clear() {
        for (GraphDataStream dataStream : dataStreams) {
            dataStream.getValues().clear();
            dataStream.getLiveValues().clear();
        }
    }

    public Color color() {
        return color;
    }

    @Override
    public void copy(Widget tpl) {
        super.copy(tpl);
        if (tpl instanceof SuperGraph) {
            SuperGraph graphTpl = (SuperGraph) tpl;

            this.dataStreams.clear();
            ArrayList<GraphDataStream> tplStreams = graphTpl.getDataStreams();
            dataStreams.ensureCapacity(tplStreams.size());
            for (GraphDataStream tplStream : tplStreams) {
                this.dataStreams.add(new GraphDataStream(tplStream));
            }

            this.selectedPeriods = ArrayHelpers.copy(graphTpl.selectedPeriods);
            this.period = graphTpl.period;

            this.textAlignment = graphTpl.textAlignment;
            this.fontSize = graphTpl.fontSize;
            this.stacking = graphTpl.stacking;

            this.showTitle = graphTpl.showTitle;
            this.showLegend = graphTpl.showLegend;
            this.xAxisValues = graphTpl.xAxisValues;
            this.allowFullScreen = graphTpl.isAllowFullScreen();
            this.overrideYAxis = graphTpl.overrideYAxis;
            this.goalText = graphTpl.goalText;
            this.goalLine = graphTpl.goalLine;

            this.color.set(graphTpl.color);
        }
    }

    @Override
    public void copyValue(Widget tpl) {
        super.copyValue(tpl);
        if (tpl instanceof SuperGraph) {
            SuperGraph graphTpl = (SuperGraph) tpl;
            // More than one stream with id 0 means ids cannot tell streams apart, so streams are
            // paired with the template's by pin type and pin index instead of by id.
            if (isOldDataStreamIds()) { //old gen. protocol ids model support
                for (GraphDataStream dataStream : dataStreams) {
                    GraphDataStream tplDataStream = graphTpl.getDataStream(dataStream.getDataStream().getPinType(),
                            dataStream.getDataStream().getPinIndex());
                    if (tplDataStream != null) {
                        dataStream.copyValue(tplDataStream);
                    }
                }
            } else {
                for (GraphDataStream dataStream : dataStreams) {
                    GraphDataStream tplDataStream = graphTpl.getDataStream(dataStream.getDataStream().getId());
                    if (tplDataStream != null) {
                        dataStream.copyValue(tplDataStream);
                    }
                }
            }

            // Runtime state follows the stream values so that the paging position, goal cache and
            // loading flags match the template's.
            this.period = graphTpl.period;
            this.onLoading = graphTpl.onLoading;
            this.periodPage = graphTpl.periodPage;

            this.isLastPageReached = graphTpl.isLastPageReached;
            this.liveStartTs = graphTpl.liveStartTs;
            this.historyStartTs = graphTpl.historyStartTs;
            this.historyEnd = graphTpl.historyEnd;
            this.periodStart = graphTpl.periodStart;
            this.previousPageEnd = graphTpl.previousPageEnd;
            this.missedPageCount = graphTpl.missedPageCount;

            this.isGoalParsed = graphTpl.isGoalParsed;
            this.goalLimit = graphTpl.goalLimit;

            this.errorMessage = graphTpl.errorMessage;
            this.isLiveLoaded = graphTpl.isLiveLoaded;
        }
    }

    /**
     * Builds a stream that takes the widget's colour and the given target; it is returned without
     * being added to dataStreams.
     */
    public GraphDataStream createDataStream(int targetId) {
        GraphDataStream graphDataStream = new GraphDataStream();
        graphDataStream.setColor(getColor());
        graphDataStream.setTargetId(targetId);
        graphDataStream.verifyFlip();
        return graphDataStream;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        SuperGraph graph = (SuperGraph) o;

        if (showTitle != graph.showTitle) return false;
        if (showLegend != graph.showLegend) return false;
        if (xAxisValues != graph.xAxisValues) return false;
        if (allowFullScreen != graph.allowFullScreen) return false;
        if (overrideYAxis != graph.overrideYAxis) return false;
        if (!dataStreams.equals(graph.dataStreams)) return false;
        if (!Arrays.equals(selectedPeriods, graph.selectedPeriods))
            return false;
        if (textAlignment != graph.textAlignment) return false;
        if (fontSize != graph.fontSize) return false;
        if (stacking != graph.stacking) return false;
        if (!Objects.equals(goalText, graph.goalText)) return false;
        if (goalLine != graph.goalLine) return false;
        return Objects.equals(color, graph.color);
    }

    @Override
    public int getColor() {
        return color.getInt();
    }

    /**
     * Despite the parameter name, matches the stream's id rather than a list position; returns the
     * first match or null.
     */
    public GraphDataStream getDataStream(int index) {
        for (GraphDataStream dataStream : dataStreams) {
            if (dataStream.getDataStream().getId() == index) {
                return dataStream;
            }
        }
        return null;
    }

    /**
     * Returns the first stream bound to this pin type and index, or null.
     */
    public GraphDataStream getDataStream(PinType pinType, int pinIndex) {
        for (GraphDataStream dataStream : dataStreams) {
            if (dataStream.getDataStream().getPinType() == pinType
                    && dataStream.getDataStream().getPinIndex() == pinIndex) {
                return dataStream;
            }
        }
        return null;
    }

    public ArrayList<GraphDataStream> getDataStreams() {
        return dataStreams;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public FontSize getFontSize() {
        return fontSize;
    }

    /**
     * Parses goalText on first use and caches the result; text that cannot be parsed or is missing
     * gives 0.0. For example, goal text "75.5" yields 75.5 on the first call and the cached value
     * afterwards. After a Parcel restore the flag is false, so the first call parses again.
     */
    public float getGoalLimit() {
        if (!isGoalParsed) {
            this.goalLimit = NumberParser.parseFloatOrDefault(goalText, 0.0f);
            this.isGoalParsed = true;
        }
        return goalLimit;
    }

    public GoalLine getGoalLine() {
        return goalLine;
    }

    public String getGoalText() {
        return goalText;
    }

    public long getHistoryEnd() {
        return historyEnd;
    }

    public long getHistoryStartTs() {
        return historyStartTs;
    }

    public long getLiveStartTs() {
        return liveStartTs;
    }

    public int getMissedPageCount() {
        return missedPageCount;
    }

    public GraphPeriod getPeriod() {
        return period;
    }

    public int getPeriodPage() {
        return periodPage;
    }

    public long getPeriodStart() {
        return periodStart;
    }

    public long getPreviousPageEnd() {
        return previousPageEnd;
    }

    public GraphPeriod[] getSelectedPeriods() {
        return selectedPeriods;
    }

    public Stacking getStacking() {
        return stacking;
    }

    public TextAlignment getTextAlignment() {
        return textAlignment;
    }

    @Override
    public void init() {
        super.init();

        this.showTitle = true;
        this.showLegend = true;
        this.allowFullScreen = true;

        GraphDataStream gds = new GraphDataStream();
        gds.setTitle("Stream");
        dataStreams.add(gds);
    }

    @Override
    public boolean isActive() {
        for (GraphDataStream gds : dataStreams) {
            if (BaseDataStream.isNotEmptyPin(gds.getDataStream())) {
                return true;
            }
        }
        return false;
    }

    public boolean isAllowFullScreen() {
        return allowFullScreen;
    }

    @Override
    public boolean isChanged() {
        if (!getDataStreams().isEmpty()) {
            return true;
        }
        if (getTextAlignment() != TextAlignment.LEFT) {
            return true;
        }
        if (getFontSize() != FontSize.MEDIUM) {
            return true;
        }
        if (getStacking() != Stacking.NO_STACKING) {
            return true;
        }
        if (!isShowTitle() || !isShowLegend()) {
            return true;
        }
        if (!isAllowFullScreen()) {
            return true;
        }
        if (!TextUtils.isEmpty(getGoalText())) {
            return true;
        }
        if (getGoalLine() != GoalLine.GOAL) {
            return true;
        }
        if (xAxisValues) {
            return true;
        }
        if (overrideYAxis) {
            return true;
        }
        if (!Arrays.equals(DEFAULT_PERIODS, selectedPeriods)) {
            return true;
        }
        if (period != DEFAULT_PERIOD) {
            return true;
        }
        return super.isChanged();
    }

    /**
     * True when every stream's live or history buffer, chosen by the flag, is empty; also true
     * when there are no streams.
     */
    public boolean isEmpty(boolean live) {
        for (GraphDataStream dataStream : dataStreams) {
            if (!dataStream.getValues(live).isEmpty()) {
                return false;
            }
        }
        return true;
    }

    public boolean isLastPageReached() {
        return isLastPageReached;
    }

    public boolean isLiveLoaded() {
        return isLiveLoaded;
    }

    /**
     * Detects legacy ids by counting streams whose id is 0. For example, ids 0, 0 and 5 give a
     * count of 2 and return true, while a single stream with id 0 returns false.
     */
    public boolean isOldDataStreamIds() {
        int counter = 0;
        for (GraphDataStream stream : dataStreams) {
            if (stream.getDataStream().getId() == 0) {
                counter++;
            }
        }
        return counter > 1;
    }

    public boolean isOnLoading() {
        return onLoading;
    }

    public boolean isOverrideYAxis() {
        return overrideYAxis;
    }

    /**
     * Enum identity check against the selected periods; false for a null period unless the array
     * holds null.
     */
    public boolean isPeriodSelected(GraphPeriod period) {
        for (GraphPeriod myPeriod : selectedPeriods) {
            if (myPeriod == period) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isPinTransparent() {
        return true;
    }

    @Override
    public boolean isSame(int id, int pinIndex) {
        for (GraphDataStream dataStream : dataStreams) {
            if (dataStream.getTargetId() == id && dataStream.isLiveSupported() && dataStream.getDataStream().getId() == pinIndex) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isSame(int id, PinType pinType, int pinIndex) {
        for (GraphDataStream dataStream : dataStreams) {
            if (dataStream.getTargetId() == id && dataStream.isLiveSupported() && dataStream.getDataStream().getPinIndex() == pinIndex && dataStream.getDataStream().getPinType() == pinType) {
                return true;
            }
        }
        return false;
    }

    public boolean isShowLegend() {
        return showLegend;
    }

    public boolean isShowTitle() {
        return showTitle;
    }

    public boolean isXAxisValues() {
        return xAxisValues;
    }

    /**
     * True when at least one stream both shows its Y axis and has a pin set up.
     */
    public boolean isYAxisValues() {
        for (GraphDataStream gds : dataStreams) {
            if (gds.isShowYAxisAndPinSetuped()) {
                return true;
            }
        }
        return false;
    }

    public void setAllowFullScreen(boolean allowFullScreen) {
        this.allowFullScreen = allowFullScreen;
    }

    @Override
    public void setColor(int color) {
        this.color.set(color);
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    /**
     * Falls back to the first selected period; does nothing when no periods are selected.
     */
    public void setFirstPeriod() {
        if (selectedPeriods.length > 0) {
            setPeriod(selectedPeriods[0]);
        }
    }

    @Override
    public void setFontSize(FontSize fontSize) {
        this.fontSize = fontSize;
    }

    public void setGoalLine(GoalLine goalLine) {
        this.goalLine = goalLine;
    }

    /**
     * Parses the number eagerly so that getGoalLimit returns it without parsing again.
     */
    public void setGoalText(String goalText) {
        this.goalText = goalText;
        this.goalLimit = NumberParser.parseFloatOrDefault(goalText, 0.0f);
        this.isGoalParsed = true;
    }

    public void setHistoryEnd(long historyEnd) {
        this.historyEnd = historyEnd;
    }

    public void setHistoryStartTs(long historyStartTs) {
        this.historyStartTs = historyStartTs;
    }

    public void setLastPageReached(boolean lastPageReached) {
        this.isLastPageReached = lastPageReached;
    }

    public void setLiveLoaded() {
        this.isLiveLoaded = true;
    }

    public void setLiveStartTs(long liveStartTs) {
        this.liveStartTs = liveStartTs;
    }

    public void setMissedPageCount(int missedPageCount) {
        this.missedPageCount = missedPageCount;
    }

    public void setOnLoading(boolean onLoading) {
        this.onLoading = onLoading;
    }

    public void setOverrideYAxis(boolean overrideYAxis) {
        this.overrideYAxis = overrideYAxis;
    }

    /**
     * Switching periods restarts paging at page 0 with no missed pages and the last-page flag
     * cleared. Buffers and timestamps are left unchanged.
     */
    public void setPeriod(GraphPeriod period) {
        this.period = period;
        this.periodPage = 0;
        setMissedPageCount(0);
        setLastPageReached(false);
    }

    public void setPeriodPage(int pageNumber) {
        this.periodPage = pageNumber;
    }

    public void setPeriodStart(long periodStart) {
        this.periodStart = periodStart;
    }

    public void setPreviousPageEnd(long previousPageEnd) {
        this.previousPageEnd = previousPageEnd;
    }

    @SuppressLint("MissingSuperCall")
    @Override
    public boolean setProperty(WidgetProperty property, String value) {
        return false;
    }

    /**
     * Stores the given array itself, without copying it.
     */
    public void setSelectedPeriods(GraphPeriod[] periods) {
        this.selectedPeriods = periods;
    }

    public void setShowLegend(boolean showLegend) {
        this.showLegend = showLegend;
    }

    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

    public void setStacking(Stacking stacking) {
        this.stacking = stacking;
    }

    @Override
    public void setTargetId(int targetId) {
        super.setTargetId(targetId);

        for (GraphDataStream stream : dataStreams) {
            stream.setTargetId(targetId);
        }
    }

    public void setTextAlignment(TextAlignment textAlignment) {
        this.textAlignment = textAlignment;
    }

    @Override
    public void setValue(int targetId, int pinIndex, String value) {
    }

    @Override
    public void setValue(int targetId, PinType pinType, int pinIndex, String value) {
    }

    public void setXAxisValues(boolean showXAxisValues) {
        this.xAxisValues = showXAxisValues;
    }

    @Override
    public boolean updateValue(int targetId, PinType pinType, int pinIndex, String value) {
        long ts;
        String[] values = HardwareMessage.split(value);
        if (values.length == 0) {
            return false;
        }

        float val = NumberParser.parseFloatOrZero(values[0]);
        if (values.length == 1) {
            ts = System.currentTimeMillis();
        } else {
            long defaultTs = System.currentTimeMillis();
            ts = NumberParser.parseLongOrDefault(values[1], defaultTs);
        }

        // Only streams that accept live data and belong to this target can receive the sample; the
        // pin check follows.
        for (GraphDataStream dataStream : dataStreams) {
            if (!dataStream.isLiveSupported() || dataStream.getTargetId() != targetId) {
                continue;
            }

            BaseDataStream baseDataStream = dataStream.getDataStream();

            if (baseDataStream.getPinIndex() == pinIndex && baseDataStream.getPinType() == pinType) {
                ArrayList<Value> dataBuffer = dataStream.getLiveValues();

                // The x position is the time since liveStartTs divided by the LIVE granularity
                // scale; for instance, with liveStartTs 1000 and ts 6000 the offset is 5000 before
                // scaling.
                float x = (ts - liveStartTs) * 1.0f / GraphPeriod.LIVE.granularity.scale;

                // With MINMAX scaling, the value is clamped into the stream's fixed range so the
                // point stays on the chart. For example, with a range of 0 to 100, a sample of 130
                // is stored as 100.
                if (dataStream.getYAxisScale() == YAxisScale.MINMAX) {
                    if (val < dataStream.getYAxisMin()) {
                        val = dataStream.getYAxisMin();
                    } else if (val > dataStream.getYAxisMax()) {
                        val = dataStream.getYAxisMax();
                    }
                }

                Value entry = new Value(x, val, ts);
                // Drops a sample equal to one already buffered, so repeated messages do not add
                // duplicate points.
                if (dataBuffer.contains(entry)) {
                    continue;
                }

                // Only strictly newer timestamps are appended, which keeps the buffer sorted by
                // time. A sample that is older than or as old as the last entry is dropped.
                if (dataBuffer.isEmpty() || dataBuffer.get(dataBuffer.size() - 1).ts < ts) {
                    dataBuffer.add(entry);

                    // Live min and max are recomputed over the whole buffer after each append, at
                    // most 1001 entries.
                    dataStream.setMinYLive(getMinMaxY(dataBuffer, true));
                    dataStream.setMaxYLive(getMinMaxY(dataBuffer, false));

                    int dataSize = dataBuffer.size();
                    if (dataSize > LIVE_VALUES_CACHE_SIZE) {
                        dataBuffer.subList(0, LIVE_VALUES_CACHE_CLEAR_AMOUNT).clear();
                    }
                }
            }
        }

        return period == GraphPeriod.LIVE;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.dataStreams);
        dest.writeSerializable(this.selectedPeriods);
        dest.writeInt(this.period == null ? -1 : this.period.ordinal());
        dest.writeInt(this.textAlignment == null ? -1 : this.textAlignment.ordinal());
        dest.writeInt(this.fontSize == null ? -1 : this.fontSize.ordinal());
        dest.writeInt(this.stacking == null ? -1 : this.stacking.ordinal());
        dest.writeByte(this.showTitle ? (byte) 1 : (byte) 0);
        dest.writeByte(this.showLegend ? (byte) 1 : (byte) 0);
        dest.writeByte(this.xAxisValues ? (byte) 1 : (byte) 0);
        dest.writeByte(this.allowFullScreen ? (byte) 1 : (byte) 0);
        dest.writeByte(this.overrideYAxis ? (byte) 1 : (byte) 0);
        dest.writeString(this.goalText);
        dest.writeInt(this.goalLine == null ? -1 : this.goalLine.ordinal());
        dest.writeParcelable(this.color, flags);
        ParcelUtils.writeBoolean(dest, this.isLiveLoaded);
    }

    protected SuperGraph(Parcel in) {
        // Resets runtime state, then reads fields in the order writeToParcel wrote them; a -1
        // ordinal restores null. The goal is not parsed here, so getGoalLimit parses it on first
        // use.
        super(in);
        this.isLastPageReached = false;

        this.liveStartTs = 0;
        this.historyStartTs = 0;
        this.historyEnd = 0;

        this.periodStart = 0;

        this.previousPageEnd = 0;
        this.missedPageCount = 0;
        this.isGoalParsed = false;

        this.dataStreams = in.createTypedArrayList(GraphDataStream.CREATOR);
        this.selectedPeriods = (GraphPeriod[]) in.readSerializable();
        int tmpPeriod = in.readInt();
        this.period = tmpPeriod == -1 ? null : GraphPeriod.values()[tmpPeriod];
        int tmpTextAlignment = in.readInt();
        this.textAlignment = tmpTextAlignment == -1 ? null : TextAlignment.values()[tmpTextAlignment];
        int tmpFontSize = in.readInt();
        this.fontSize = tmpFontSize == -1 ? null : FontSize.values()[tmpFontSize];
        int tmpStacking = in.readInt();
        this.stacking = tmpStacking == -1 ? null : Stacking.values()[tmpStacking];
        this.showTitle = in.readByte() != 0;
        this.showLegend = in.readByte() != 0;
        this.xAxisValues = in.readByte() != 0;
        this.allowFullScreen = in.readByte() != 0;
        this.overrideYAxis = in.readByte() != 0;
        this.goalText = in.readString();
        int tmpGoalLine = in.readInt();
        this.goalLine = tmpGoalLine == -1 ? null : GoalLine.values()[tmpGoalLine];
        this.color = in.readParcelable(Color.class.getClassLoader());
        this.isLiveLoaded = ParcelUtils.readBoolean(in);
    }

}
