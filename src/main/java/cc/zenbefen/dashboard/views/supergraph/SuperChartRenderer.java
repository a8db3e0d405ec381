/*
 * Draws a combined line-and-bar chart one axis at a time and shows a time cursor for highlights.
 * The constructor installs two sub-renderers that share the range provider: the line renderer at
 * index 0 and the bar renderer at index 1. drawData is empty; the series are drawn in drawValues
 * by walking axis indices 0..entryCount-1 and asking the provider which renderer and data set each
 * uses. applyStyle sets the paints and label height, applyPeriod picks the time formatters and
 * scale, and drawHighlighted turns the highlighted x into a time label above a vertical line.
 */
package cc.zenbefen.dashboard.views.supergraph;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.format.DateFormat;

import androidx.core.content.res.ResourcesCompat;

import cc.zenbefen.dashboard.AttrIdTable;

import app.util.DeviceUtils;
import app.util.TimeFormats;

import com.zenbefen.android.model.core.enums.GraphPeriod;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.renderer.CombinedChartRenderer;
import com.github.mikephil.charting.renderer.CombinedOrderedRenderer;
import com.github.mikephil.charting.renderer.DataRenderer;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoField;
import java.util.ArrayList;

final class SuperChartRenderer extends CombinedChartRenderer {

    /**
     * The position in this list is the data index recorded by mapIndex: 0 for lines, 1 for bars.
     */
    private final ArrayList<DataRenderer> renderers = new ArrayList<>();

    private final SuperChart chart;

    /**
     * Zero until applyStyle runs.
     */
    private float labelHeight;

    /**
     * Reference day that formatTime uses to decide whether a date must be shown.
     */
    private final LocalDateTime createdTime;
    private DateTimeFormatter dateTimeFormatter;
    private DateTimeFormatter timeFormatter;

    private final Paint linePaint;
    private final Paint textPaint;
    private final Paint labelBackgroundPaint;
    private final float horizontalPadding;
    private final float verticalPadding;
    private float topOffset = 0;

    private final RectF labelRect = new RectF();

    private long startTime = 0;
    /**
     * An x value maps to epoch milliseconds startTime + x * timeScale.
     */
    private long timeScale = 1000;

    /**
     * Number of axis indices that drawValues walks.
     */
    private int entryCount = 0;

    private final GradientRangeProvider axisModel;

    /**
     * Reused each frame; only the x slot is read back.
     */
    private final float[] pixelBuffer = new float[2];

    SuperChartRenderer(SuperChart chart, GradientRangeProvider axisModel) {
        super(chart, chart.getAnimator(), chart.getViewPortHandler());

        this.chart = chart;
        renderers.add(new GradientFillLineRenderer(chart, chart.getAnimator(), chart.getViewPortHandler(), axisModel));
        renderers.add(new GradientBarChartRenderer(chart, chart.getAnimator(), chart.getViewPortHandler()));

        setSubRenderers(renderers);

        createdTime = LocalDateTime.now(ZoneId.systemDefault());

        this.axisModel = axisModel;

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(DeviceUtils.dpToPixels(1, chart.getContext()));
        linePaint.setColor(Color.WHITE);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setSubpixelText(true);

        labelBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        horizontalPadding = DeviceUtils.dpToPixels(4, chart.getContext());
        verticalPadding = DeviceUtils.dpToPixels(2, chart.getContext());
    }

    /**
     * Left empty so the base class does not rebuild its renderer list and replace the two set in
     * the constructor.
     */
    @Override
    public void createRenderers() {
    }

    /**
     * For example, timeScale 1000 and x 90 give startTime plus 90000 ms, 90 seconds after the
     * start.
     */
    private String formatTime(float x) {
        if (timeFormatter == null) {
            return "";
        }
        LocalDateTime time = LocalDateTime.ofInstant(Instant.ofEpochMilli(startTime + (long) (x * timeScale)), ZoneId.systemDefault());

        // Show the date as well when the point is not from the current day
        if (dateTimeFormatter != null && (createdTime.get(ChronoField.DAY_OF_YEAR) > time.get(ChronoField.DAY_OF_YEAR)
                || createdTime.get(ChronoField.YEAR) != time.get(ChronoField.YEAR))) {
            // If the pattern formatter throws, the medium formatters still give readable text.
            try {
                return dateTimeFormatter.format(time);
            } catch (Throwable t) {
                return TimeFormats.mediumDateFormatter.format(time);
            }
        }
        try {
            return timeFormatter.format(time);
        } catch (Throwable t) {
            return TimeFormats.mediumTimeFormatter.format(time);
        }
    }

    void setTopOffset(float topOffset) {
        this.topOffset = topOffset;
    }

    /**
     * A given style overrides any earlier setTopOffset with twice the text size.
     */
    @SuppressLint("CustomViewStyleable")
    void applyStyle(Context context, int gridColor, int shadowColor, int textFontStyle, int textColor) {
        if (textFontStyle != 0) {
            TypedArray a = context.obtainStyledAttributes(textFontStyle, AttrIdTable.textStyle);
            int textSize;
            int typefaceResId;
            textSize = a.getDimensionPixelSize(AttrIdTable.textStyleTextSize, -1);
            typefaceResId = a.getResourceId(AttrIdTable.textStyleFont, -1);
            // Falls back to the style's fallback font when no primary font is set.
            if (typefaceResId == -1) {
                typefaceResId = a.getResourceId(AttrIdTable.textStyleFallbackFont, -1);
            }
            a.recycle();

            textPaint.setTextSize(textSize);
            if (typefaceResId != -1) {
                textPaint.setTypeface(ResourcesCompat.getFont(context, typefaceResId));
            }
            textPaint.setColor(textColor);

            topOffset = 2 * textSize;
        }

        linePaint.setColor(gridColor);
        labelBackgroundPaint.setColor(gridColor);
        labelBackgroundPaint.setShadowLayer(shadowColor, 0, 4, 0x1a000000);

        // Computed even without a style, from the paint's current font.
        labelHeight = verticalPadding * 2 + textPaint.getFontSpacing();
    }

    @Override
    public void initBuffers() {
        for (DataRenderer renderer : renderers) {
            renderer.initBuffers();
        }
    }

    @Override
    public void drawExtras(Canvas c) {

    }

    @Override
    public void drawData(Canvas c) {
        // Do nothing
    }

    /**
     * Draws the series in axis order, skipping axes with no mapping or whose renderer is not a
     * CombinedOrderedRenderer. A mapped data index must be 0 or 1 because it indexes renderers.
     */
    @Override
    public void drawValues(Canvas c) {
       for (int i = 0; i < entryCount; i++) {
           int dataSetIndex = axisModel.getDataSetIndex(i);
           if (dataSetIndex == -1) {
               continue;
           }

           DataRenderer renderer = renderers.get(dataSetIndex);
           if (!(renderer instanceof CombinedOrderedRenderer)) {
               continue;
           }

           int entryIndex = axisModel.getEntryIndex(i);
           if (entryIndex == -1) {
               continue;
           }

           ((CombinedOrderedRenderer) renderer).drawDataSet(c, entryIndex);
       }
    }

    /**
     * Only the first highlight is used.
     */
    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        if (indices.length == 0) {
            return;
        }

        // Clamps the touch x to the content area, then converts it to a chart x value through the
        // left-axis transformer.
        float x = Math.max(indices[0].getDrawX(), mViewPortHandler.contentLeft());
        x = Math.min(x, mViewPortHandler.contentRight());
        pixelBuffer[0] = x;
        chart.getTransformer(YAxis.AxisDependency.LEFT).pixelsToValue(pixelBuffer);
        float val = pixelBuffer[0];

        float y = mViewPortHandler.contentTop() + topOffset;

        if (timeFormatter != null) {
            String timeText = formatTime(val);
            float textWidth = textPaint.measureText(timeText) + 2 * horizontalPadding;
            float lx = Math.max(x - textWidth / 2f, mViewPortHandler.contentLeft());
            // Keeps the label box inside the content horizontally.
            lx = Math.min(lx, mViewPortHandler.contentRight() - textWidth);
            labelRect.set(lx, y, lx + textWidth, y + labelHeight);
            c.drawRect(labelRect, labelBackgroundPaint);
            c.drawText(timeText, labelRect.centerX(), labelRect.centerY() + textPaint.descent(), textPaint);
        }

        // The line starts below the label box even when no label is drawn.
        c.drawLine(x, y + labelHeight, x, mViewPortHandler.contentBottom(), linePaint);
    }

    void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /**
     * dateTimeFormatter is assigned only for periods without a date in their format; otherwise it
     * keeps its earlier value, initially null, which disables the date variant.
     */
    void applyPeriod(Context context, GraphPeriod period, long startTime) {
        boolean is24Hours = DateFormat.is24HourFormat(context);
        timeFormatter = TimeFormats.INSTANCE.formatterForPattern(period.getTimeFormat(is24Hours));
        if (period.hasNoDateInFormat()) {
            dateTimeFormatter = TimeFormats.INSTANCE.formatterForPattern(period.getTimeFormatWithDate(is24Hours));
        }
        this.timeScale = period.granularity.scale;
        this.startTime = startTime;
    }

    void setEntryCount(int count) {
        entryCount = count;
    }
}
