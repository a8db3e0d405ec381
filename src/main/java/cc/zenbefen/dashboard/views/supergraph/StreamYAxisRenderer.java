/*
 * Draws the y-axis labels and limit lines of a multi-series chart, taking per-series ranges,
 * colours and text formatting from the GradientRangeProvider the chart supplies. Each label is
 * drawn twice: first with a thick bevel-joined outline paint, whose colour and shadow come from
 * setShadowColor, then with the normal label paint on top. renderAxisLabels either writes one
 * shared scale, or walks the series and lets drawLabelSegment lay out one column per series.
 * drawLabelSegment returns the x at which the next column starts. renderLimitLines draws each
 * limit line short of its right-aligned label and can shade the content area above or below it.
 */
package cc.zenbefen.dashboard.views.supergraph;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextUtils;

import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;

import java.util.List;

import app.util.DeviceUtils;

class StreamYAxisRenderer extends YAxisRenderer {

    private final GradientRangeProvider streamHelper;
    private final Paint outlinePaint;
    private final float shadowRadius;
    /**
     * Scratch point for value-to-pixel conversion that is reused on every call. Only index 1 (y)
     * is ever written, so index 0 stays 0 and the converted x is ignored.
     */
    private final float[] pointBuffer = new float[2];
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    StreamYAxisRenderer(SuperChart chart, YAxis yAxis) {
        super(chart.getViewPortHandler(), yAxis, chart.getTransformer(yAxis.getAxisDependency()));
        this.fillPaint.setStyle(Paint.Style.FILL);
        this.shadowRadius = DeviceUtils.dpToPixels(4f, chart.getContext());
        this.streamHelper = chart.getStreamHelper();
        // Starts as a copy of the label paint, then strokes glyph edges 8 px wide with bevel
        // joins; drawn under the fill text, it forms a halo. Its colour stays whatever the copy
        // had until setShadowColor is called.
        this.outlinePaint = new Paint(mAxisLabelPaint);
        outlinePaint.setStrokeWidth(8f);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeJoin(Paint.Join.BEVEL);
        outlinePaint.setFakeBoldText(true);
    }

    /**
     * Handles one series and does nothing unless that series depends on this axis side and is
     * visible. It returns x moved by the column width dx plus xOffset in direction; for example, a
     * right axis with x 300, dx 40, xOffset 5 and direction -1 gives 255.
     */
    private float drawLabelSegment(Canvas c,
                                   float[] positions,
                                   float xOffset,
                                   float yOffset,
                                   YAxis.AxisDependency axisDependency,
                                   float x,
                                   int direction,
                                   int dataSetIndex) {
        if (streamHelper.hasDependency(dataSetIndex, axisDependency) && streamHelper.isVisible(dataSetIndex)) {
            float dx;
            // With the series grid hidden, the series draws its own labels here; with the grid
            // shown, only the width of its labels is reserved and nothing is drawn.
            if (!streamHelper.isGridVisible(dataSetIndex)) {
                if (streamHelper.isBinary(dataSetIndex)) {
                    // A binary series shows just two labels, its min and max, both in the colour
                    // the provider gives for value 0.
                    mAxisLabelPaint.setColor(streamHelper.getColorAt(dataSetIndex, 0));
                    final Transformer transformer = getTransformer();
                    final float min = streamHelper.getMin(dataSetIndex);
                    final float max = streamHelper.getMax(dataSetIndex);
                    final float[] buffer = pointBuffer;
                    buffer[1] = min;
                    // Converts min and then max to pixel y; only buffer[1] is read after each
                    // conversion.
                    transformer.pointValuesToPixel(buffer);
                    final float pMin = buffer[1];
                    buffer[1] = max;
                    transformer.pointValuesToPixel(buffer);
                    final float pMax = buffer[1];
                    final float space = Math.abs(pMax - pMin);
                    final float textSize = mAxisLabelPaint.getFontSpacing();
                    final String minLabel = streamHelper.getMinLabel(dataSetIndex);
                    final String maxLabel = streamHelper.getMaxLabel(dataSetIndex);
                    // The width comes from both labels even when the pair is not drawn, so the
                    // column keeps its space either way.
                    dx = Math.max(mAxisLabelPaint.measureText(maxLabel), mAxisLabelPaint.measureText(minLabel));
                    // Both labels are drawn only when the pixel span from min to max is at least
                    // one line of text; a 20 px span with 28 px font spacing draws nothing.
                    if (Float.compare(space, textSize) >= 0) {
                        // The min label goes at the min pixel and the max label at the max pixel;
                        // keep this pairing in mind before swapping them.
                        float minY = pMin + yOffset;
                        // Outline strokes go first so the fill text of both labels lands on top of
                        // every halo.
                        c.drawText(minLabel, x, minY, outlinePaint);
                        float maxY = pMax + yOffset;
                        c.drawText(maxLabel, x, maxY, outlinePaint);
                        c.drawText(minLabel, x, minY, mAxisLabelPaint);
                        c.drawText(maxLabel, x, maxY, mAxisLabelPaint);
                    }
                } else {
                    dx = drawSeriesLabels(c, x, positions, dataSetIndex, yOffset);
                }
            } else if (!streamHelper.isBinary(dataSetIndex)) {
                // Grid shown and not binary: reserves the width of the widest formatted axis entry
                // without drawing it.
                dx = 0;
                int count = mYAxis.mEntryCount;
                for (int j = 0; j < count; j++) {
                    String label = streamHelper.formatAxisValue(dataSetIndex, mYAxis.mEntries[j]);
                    dx = Math.max(dx, mAxisLabelPaint.measureText(label));
                }
            } else {
                // Grid shown and binary: reserves the width of the wider of the min and max
                // labels.
                final String minLabel = streamHelper.getMinLabel(dataSetIndex);
                final String maxLabel = streamHelper.getMaxLabel(dataSetIndex);
                dx = Math.max(mAxisLabelPaint.measureText(maxLabel), mAxisLabelPaint.measureText(minLabel));
            }
            x = x + dx * direction + xOffset * direction;
        }
        return x;
    }


    /**
     * Draws one series' labels at x and returns the widest drawn label width, or 0 when the axis
     * has no entries.
     */
    private float drawSeriesLabels(Canvas c,
                                   float x,
                                   float[] positions,
                                   int dataSetIndex,
                                   float yOffset) {
        final int count = mYAxis.mEntryCount;
        if (count <= 0) {
            return 0;
        }

        float dx = 0;
        String prevLabel = null;

        // A binary series labels each axis entry, coloured by the entry's value, and skips an
        // entry whose text equals the last drawn label, so a run of equal labels shows once.
        if (streamHelper.isBinary(dataSetIndex)) {
            for (int j = 0; j < count; j++) {
                final float value = mYAxis.mEntries[j];
                final String label = streamHelper.formatAxisValue(dataSetIndex, value);

                if (!label.equals(prevLabel)) {
                    mAxisLabelPaint.setColor(streamHelper.getColorAt(dataSetIndex, value));
                    float y = positions[j * 2 + 1] + yOffset;
                    c.drawText(label, x, y, outlinePaint);
                    c.drawText(label, x, y, mAxisLabelPaint);
                    dx = Math.max(dx, mAxisLabelPaint.measureText(label));
                    prevLabel = label;
                }
            }
        } else {
            final Transformer transformer = getTransformer();
            final float min = streamHelper.getMin(dataSetIndex);
            final float max = streamHelper.getMax(dataSetIndex);
            final float[] buffer = pointBuffer;
            buffer[1] = min;
            transformer.pointValuesToPixel(buffer);
            final float pMin = buffer[1];
            buffer[1] = max;
            transformer.pointValuesToPixel(buffer);
            final float space = Math.abs(pointBuffer[1] - pMin);
            final float textSize = mAxisLabelPaint.getFontSpacing();
            // When min and max are less than one text line apart, nothing is drawn; only the min
            // label's width, measured with the outline paint, is reserved.
            if (Float.compare(space, textSize) < 0) {
                final String label = streamHelper.formatAxisValue(dataSetIndex, min);
                dx = outlinePaint.measureText(label);
            } else {
                // Pixel distance from the first axis entry to the last: index 1 holds the first
                // entry's y and the last odd index holds the last entry's y.
                final float labelSpace = positions[1] - positions[mYAxis.mEntryCount * 2 - 1];
                // Scales the axis label count by the share of the entry span this series covers,
                // then caps it by the text lines that fit. For example, 6 labels over a 200 px
                // span and 400 px of entries give 3, and 30 px font spacing allows 6. So n is 3,
                // and a range of 0..90 steps by 30, labelling 0, 30, 60 and 90.
                final int labelsByDensity = (int) (mAxis.getLabelCount() * space / labelSpace);
                final int linesThatFit = (int) (space / textSize);
                final int n = Math.min(labelsByDensity, linesThatFit);
                final float step = (max - min) / n;
                float current = min;
                while (current <= max) {
                    final String label = streamHelper.formatAxisValue(dataSetIndex, current);
                    // Consecutive values that format to the same text are drawn once.
                    if (!label.equals(prevLabel)) {
                        mAxisLabelPaint.setColor(streamHelper.getColorAt(dataSetIndex, current));
                        pointBuffer[1] = current;
                        transformer.pointValuesToPixel(pointBuffer);
                        float lx = mAxisLabelPaint.measureText(label);
                        c.drawText(label, x, pointBuffer[1] + yOffset, outlinePaint);
                        c.drawText(label, x, pointBuffer[1] + yOffset, mAxisLabelPaint);
                        dx = Math.max(dx, lx);
                        prevLabel = label;
                    }
                    current += step;
                }
            }
        }
        return dx;
    }

    /**
     * Returns false only for RIGHT_TOP and RIGHT_BOTTOM; those two positions trigger the shaded
     * area in renderLimitLines.
     */
    private static boolean isLabelInside(LimitLine.LimitLabelPosition labelPosition) {
        switch (labelPosition) {
            case RIGHT_TOP:
            case RIGHT_BOTTOM:
                return false;
            default:
                return true;
        }
    }

    /**
     * Sets the halo colour and adds a shadow layer in the same colour with a 4 dp radius. The same
     * radius also pads the gap before limit-line labels.
     */
    public void setShadowColor(int color) {
        outlinePaint.setColor(color);
        outlinePaint.setShadowLayer(shadowRadius, 0, 0, color);
    }

    /**
     * Draws the axis's own formatted labels at fixedPosition, halo first, and leaves out the first
     * or last entry when the axis disables its bottom or top label entry.
     */
    @Override
    protected void drawYLabels(Canvas c, float fixedPosition, float[] positions, float offset) {
        // draw
        for (int i = mYAxis.isDrawBottomYLabelEntryEnabled() ? 0 : 1;
             i < (mYAxis.isDrawTopYLabelEntryEnabled() ? mYAxis.mEntryCount : (mYAxis.mEntryCount - 1));
             i++) {
            String text = mYAxis.getFormattedLabel(i);
            c.drawText(text, fixedPosition, positions[i * 2 + 1] + offset, outlinePaint);
            c.drawText(text, fixedPosition, positions[i * 2 + 1] + offset, mAxisLabelPaint);
        }
    }

    @Override
    public void renderAxisLabels(Canvas c) {
        if (!mYAxis.isEnabled() || !mYAxis.isDrawLabelsEnabled()) {
            return;
        }

        // Interleaved x,y pixel pairs for the axis entries; the y values sit at odd indexes.
        float[] positions = getTransformedPositions();

        mAxisLabelPaint.setTypeface(mYAxis.getTypeface());
        mAxisLabelPaint.setTextSize(mYAxis.getTextSize());

        // The outline paint must match the label typeface and size, or the halo would not line up
        // with the text.
        outlinePaint.setTypeface(mYAxis.getTypeface());
        outlinePaint.setTextSize(mYAxis.getTextSize());

        final float offset = mYAxis.getXOffset();
        // Shifts each baseline down by part of the text height so the label sits vertically
        // centred on its tick.
        final float fontOffset = Utils.calcTextHeight(mAxisLabelPaint, "A") / 2.5f + mYAxis.getYOffset();

        // Shared scale: one column from the left at offset, in the axis text colour, with every
        // entry formatted through formatScaled.
        if (streamHelper.isSharedScale()) {
            final YAxis yAxis = this.mYAxis;
            final int count = yAxis.mEntryCount;
            mAxisLabelPaint.setColor(yAxis.getTextColor());
            mAxisLabelPaint.setTextAlign(Paint.Align.LEFT);
            outlinePaint.setTextAlign(Paint.Align.LEFT);
            float dx = 0;
            for (int i = 0; i < count; i++) {
                float value = mYAxis.mEntries[i];
                String text = streamHelper.formatScaled(value);
                float y = positions[i * 2 + 1] + fontOffset;
                c.drawText(text, offset, y, outlinePaint);
                c.drawText(text, offset, y, mAxisLabelPaint);
                dx = Math.max(dx, mAxisLabelPaint.measureText(text));
            }
        } else {
            final YAxis.AxisDependency axisDependency = mYAxis.getAxisDependency();
            float x;
            int direction;

            boolean isLeft = axisDependency == YAxis.AxisDependency.LEFT;
            // A left axis starts at offset and stacks columns rightward; a right axis starts at
            // contentRight - offset, right-aligns its text and stacks columns leftward.
            if (isLeft) {
                mAxisLabelPaint.setTextAlign(Paint.Align.LEFT);
                outlinePaint.setTextAlign(Paint.Align.LEFT);
                x = offset;
                direction = 1;
            } else {
                mAxisLabelPaint.setTextAlign(Paint.Align.RIGHT);
                outlinePaint.setTextAlign(Paint.Align.RIGHT);
                x = mViewPortHandler.contentRight() - offset;
                direction = -1;
            }

            final int seriesCount = streamHelper.getAxisCount();

            // With exactly four series, alternating mode and all axes visible, the columns go in
            // the order 0, 1, 3, 2; otherwise they go in index order. The last return value is
            // dropped because no column follows it.
            if (seriesCount == 4 && streamHelper.isAlternating() && streamHelper.isAllAxesVisible()) {
                x = drawLabelSegment(c, positions, offset, fontOffset, axisDependency, x, direction, 0);
                x = drawLabelSegment(c, positions, offset, fontOffset, axisDependency, x, direction, 1);
                x = drawLabelSegment(c, positions, offset, fontOffset, axisDependency, x, direction, 3);
                drawLabelSegment(c, positions, offset, fontOffset, axisDependency, x, direction, 2);
            } else {
                for (int i = 0; i < seriesCount; i++) {
                    x = drawLabelSegment(c, positions, offset, fontOffset, axisDependency, x, direction, i);
                }
            }

            // Restores the axis text colour, which the segments overwrote with per-series colours.
            mAxisLabelPaint.setColor(mYAxis.getTextColor());
        }
    }

    @Override
    public void renderLimitLines(Canvas c) {

        List<LimitLine> limitLines = mYAxis.getLimitLines();

        if (limitLines == null || limitLines.size() <= 0) {
            return;
        }

        float[] pts = mRenderLimitLinesBuffer;
        // Only the y coordinate is used, so x is pinned to 0.
        pts[0] = 0;
        pts[1] = 0;

        Path limitLinePath = mRenderLimitLines;
        limitLinePath.reset();

        for (int i = 0; i < limitLines.size(); i++) {

            LimitLine l = limitLines.get(i);

            if (!l.isEnabled())
                continue;

            pts[1] = l.getLimit();

            mTrans.pointValuesToPixel(pts);

            String label = l.getLabel();

            // if drawing the limit-value label is enabled
            boolean hasLabel = !TextUtils.isEmpty(label);
            // The line is shortened by the label's text width so it stops before the label.
            float labelWidth = 0f;
            // The text style is applied before measuring so the width matches the drawn label; the
            // edge check below also reads this paint's font spacing.
            if (hasLabel) {
                mLimitLinePaint.setStyle(l.getTextStyle());
                mLimitLinePaint.setPathEffect(null);
                mLimitLinePaint.setColor(l.getTextColor());
                mLimitLinePaint.setTypeface(l.getTypeface());
                mLimitLinePaint.setStrokeWidth(0.5f);
                mLimitLinePaint.setTextSize(l.getTextSize());

                labelWidth = mLimitLinePaint.measureText(label);
            }

            // skip limit lines whose label would not fit inside the content bounds
            if ((pts[1] + mLimitLinePaint.getFontSpacing() / 2.f > mViewPortHandler.contentBottom())
                    || (pts[1] - mLimitLinePaint.getFontSpacing() / 2.f < mViewPortHandler.contentTop())) {
                // Skips lines within half a font spacing of the content top or bottom. With
                // contentTop 50 and 20 px spacing, a line at y 55 is skipped.
                continue;
            }

            final int save = c.save();
            mLimitLineClippingRect.set(mViewPortHandler.getContentRect());
            // The clip is widened vertically by the line width so a line near an edge keeps its
            // full stroke.
            mLimitLineClippingRect.inset(0f, -l.getLineWidth());
            c.clipRect(mLimitLineClippingRect);

            // draw the limit-line
            mLimitLinePaint.setStyle(Paint.Style.STROKE);
            mLimitLinePaint.setColor(l.getLineColor());
            mLimitLinePaint.setStrokeWidth(l.getLineWidth());
            mLimitLinePaint.setPathEffect(l.getDashPathEffect());


            limitLinePath.moveTo(mViewPortHandler.contentLeft(), pts[1]);
            // The line ends labelWidth plus shadowRadius before contentRight, leaving a gap for
            // the right-aligned label. With no label, it still stops shadowRadius short.
            limitLinePath.lineTo(mViewPortHandler.contentRight() - labelWidth - shadowRadius, pts[1]);

            c.drawPath(limitLinePath, mLimitLinePaint);
            // The path is reset so the next limit line does not redraw this one.
            limitLinePath.reset();

            boolean isLabelInside = isLabelInside(l.getLabelPosition());
            if (!isLabelInside) {
                if (l instanceof SuperGraphLimitLine) {
                    // The fill takes the value returned by getIndex() as its colour; other limit
                    // lines use the line colour.
                    fillPaint.setColor(((SuperGraphLimitLine) l).getIndex());
                } else {
                    fillPaint.setColor(mLimitLinePaint.getColor());
                }
                // RIGHT_TOP shades from the content top down to the line, and RIGHT_BOTTOM shades
                // from the line down to the content bottom. Either area is filled before the label
                // so the label stays visible.
                if (l.getLabelPosition() == LimitLine.LimitLabelPosition.RIGHT_TOP) {
                    c.drawRect(
                            mViewPortHandler.contentLeft(),
                            mViewPortHandler.contentTop(),
                            mViewPortHandler.contentRight(),
                            pts[1],
                            fillPaint);
                } else if (l.getLabelPosition() == LimitLine.LimitLabelPosition.RIGHT_BOTTOM) {
                    c.drawRect(
                            mViewPortHandler.contentLeft(),
                            pts[1],
                            mViewPortHandler.contentRight(),
                            mViewPortHandler.contentBottom(),
                            fillPaint);
                }
            }

            // draw the limit-line label
            if (hasLabel) {
                // The line drawing overwrote the style, colour, width and path effect, so the text
                // settings are applied again.
                mLimitLinePaint.setStyle(l.getTextStyle());
                mLimitLinePaint.setPathEffect(null);
                mLimitLinePaint.setColor(l.getTextColor());
                mLimitLinePaint.setTypeface(l.getTypeface());
                mLimitLinePaint.setStrokeWidth(0.5f);
                mLimitLinePaint.setTextSize(l.getTextSize());

                mLimitLinePaint.setTextAlign(Paint.Align.RIGHT);
                // Adding the descent puts the bottom of the text's descenders on the line, so the
                // label sits just above it.
                float y = pts[1] + mLimitLinePaint.descent();
                c.drawText(label, mViewPortHandler.contentRight(), y, mLimitLinePaint);
            }
            // Restores the clip saved for this limit line before moving to the next one.
            c.restoreToCount(save);
        }
    }

}
