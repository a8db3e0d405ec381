/*
 * Draws line data sets on a chart, adding gradient shaders and range-clamped fills for
 * GradientLineDataSet entries, and breaking the line wherever neighbouring entries are more than
 * one x step apart. drawDataSet(Canvas, int) looks up the set and passes it to drawDataSet(Canvas,
 * ILineDataSet), which sets up the stroke, picks the shaders and the fillGradient field, runs
 * drawLinear, then clears that state. drawLinear first fills the area, either as one polygon or as
 * chunks from buildFillPath, all painted through drawFilledPath. It then strokes a continuous
 * line, separate segments with dots for isolated entries, or only dots. The point, segment and
 * path buffers are fields reused on every draw rather than allocated each time.
 */
package cc.zenbefen.dashboard.views.supergraph;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;

import androidx.core.graphics.ColorUtils;

import app.logging.LogManager;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.renderer.CombinedOrderedRenderer;
import com.github.mikephil.charting.renderer.NoCacheLineChartRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

class GradientFillLineRenderer extends NoCacheLineChartRenderer implements CombinedOrderedRenderer {

    /**
     * Shader for fills, set only while drawDataSet(Canvas, ILineDataSet) runs and reset to null at
     * its end; drawFilledPath applies it whenever it is non-null.
     */
    private LinearGradient fillGradient;
    /**
     * Holds one segment: 4 floats for a straight segment, or 8 in stepped mode for the extra
     * corner point, which ends one line and starts the next; drawLinear resizes it to match the
     * mode.
     */
    private float[] segmentBuffer = new float[4];
    /**
     * Scratch x,y pair that pointValuesToPixel overwrites in place, so each conversion reads its
     * result back from the same two slots.
     */
    private final float[] pointBuffer = new float[2];
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Supplies a per-dataset-index min and max, used to clamp fill y values; the min is also the
     * base line that single-polygon fills close against.
     */
    private final GradientRangeProvider rangeProvider;

    GradientFillLineRenderer(LineDataProvider chart,
                             ChartAnimator animator,
                             ViewPortHandler viewPortHandler,
                             GradientRangeProvider rangeProvider) {
        super(chart, animator, viewPortHandler);
        this.rangeProvider = rangeProvider;
        // FILL style makes drawPath paint the interior of the closed fill paths rather than their
        // outline.
        this.fillPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * With oddEven set, builds one polygon over the whole visible range, closed at the range
     * minimum and clipped near the content edges; otherwise fills down to the formatter's fill
     * line in chunks. With only one visible entry, only oddEven draws anything: a band across the
     * content width.
     */
    private void drawFilledArea(Canvas c, ILineDataSet dataSet, Transformer trans,
                                XBounds bounds, boolean oddEven) {
        Path filled = mGenerateFilledPathBuffer;
        // fillMin is used only by the chunked branch; the single-polygon branches close against
        // minR instead.
        final float fillMin = dataSet.getFillFormatter()
                .getFillLinePosition(dataSet, mChart);
        final float phaseY = mAnimator.getPhaseY();
        final boolean isDrawSteppedEnabled = dataSet.getMode() == LineDataSet.Mode.STEPPED;

        final int from = bounds.min;
        final int to = bounds.max;
        final int fillColor = dataSet.getFillColor();

        // For plain data sets no clamping happens, but minR stays 0 and still serves as the
        // polygon base in the oddEven branches.
        float minR = 0;
        float maxR = 0;
        boolean isInRange = false;
        if (dataSet instanceof GradientLineDataSet gradientDataSet) {
            int datasetIndex = gradientDataSet.getDatasetIndex();
            minR = rangeProvider.getPixelMin(datasetIndex);
            maxR = rangeProvider.getPixelMax(datasetIndex);
            isInRange = true;
        }
        int fillAlpha = dataSet.getFillAlpha();

        // A range above zero means at least two visible entries, so there is a first and a last
        // point to span.
        if (bounds.range > 0) {
            if (oddEven) {
                final Entry entry = dataSet.getEntryForIndex(from);
                pointBuffer[0] = entry.getX();
                float fillY = entry.getY();
                // The value is clamped before the animation phase is applied: with minR 10, maxR
                // 50, y 70 and phaseY 0.5 the point sits at 50 × 0.5 = 25.
                pointBuffer[1] = (isInRange ? Math.min(Math.max(fillY, minR), maxR) : fillY)
                        * phaseY;
                trans.pointValuesToPixel(pointBuffer);
                float left = pointBuffer[0];
                float top = pointBuffer[1];
                // the area is closed at the lower bound of the range
                pointBuffer[1] = minR;
                // Only the y is replaced, so the converted bottom lies under the first point's x.
                trans.pointValuesToPixel(pointBuffer);
                float bottom = pointBuffer[1];

                final Entry lastEntry = dataSet.getEntryForIndex(to);
                pointBuffer[0] = lastEntry.getX();
                float lastFillY = lastEntry.getY();
                pointBuffer[1] = (isInRange ? Math.min(Math.max(lastFillY, minR), maxR) : lastFillY)
                        * phaseY;
                trans.pointValuesToPixel(pointBuffer);
                float right = pointBuffer[0];
                float lastY = pointBuffer[1];

                float minX = mViewPortHandler.contentLeft();
                // A first point more than 100 pixels left of the content is moved onto the left
                // edge, keeping its y on the line toward the next point, so huge off-screen
                // coordinates never reach the path.
                if (left < minX - 100) {
                    float dY;
                    if (bounds.range > 1) {
                        final Entry secondEntry = dataSet.getEntryForIndex(from + 1);
                        pointBuffer[0] = secondEntry.getX();
                        float secFillY = secondEntry.getY();
                        pointBuffer[1] = (isInRange ? Math.min(Math.max(secFillY, minR), maxR) : secFillY)
                                * phaseY;
                        trans.pointValuesToPixel(pointBuffer);
                        float secX = pointBuffer[0];
                        float secY = pointBuffer[1];
                        // dY is x pixels per y pixel. Example: left −300, top 100, second point at
                        // (−100, 200) gives dY = 200 / 100 = 2.
                        dY = (secX - left) / (secY - top);
                    } else {
                        dY = (right - left) / (lastY - top);
                    }
                    float dX = minX - left;
                    // Continuing the example with contentLeft 0: dX = 300 and top = 100 + 300 / 2
                    // = 250, the line's y at the edge. If both points share a y, dY is infinite
                    // and top stays unchanged.
                    top = top + dX / dY;
                    left = minX;
                }

                float maxX = mViewPortHandler.contentRight();
                // The same clipping on the right: a last point more than 100 pixels past
                // contentRight is pulled back to the edge along the line from the previous point.
                if (right > maxX + 100) {
                    float dX;
                    if (bounds.range > 1) {
                        final Entry preEntry = dataSet.getEntryForIndex(to - 1);
                        pointBuffer[0] = preEntry.getX();
                        float preFillY = preEntry.getY();
                        pointBuffer[1] = (isInRange ? Math.min(Math.max(preFillY, minR), maxR) : preFillY)
                                * phaseY;
                        trans.pointValuesToPixel(pointBuffer);
                        float preX = pointBuffer[0];
                        float preY = pointBuffer[1];
                        dX = maxX - preX;
                        float temp = (right - preX) / (lastY - preY);
                        // Example: previous point (400, 100), last point (900, 300), maxX 500:
                        // temp = 500 / 200 = 2.5, dX = 100, so lastY = 100 + 100 / 2.5 = 140.
                        lastY = preY + dX / temp;
                    } else {
                        // With only two visible entries there is no separate previous point, so
                        // the first and last points define the line.
                        float dY = (right - left) / (lastY - top);
                        dX = maxX - left;
                        lastY = top + dX / dY;
                    }
                    right = maxX;
                }

                filled.reset();

                // The polygon starts on the base under the first point and rises to it, so the
                // closing edge later runs along the base.
                filled.moveTo(left, bottom);
                filled.lineTo(left, top);

                // Interior points are converted but not clipped; only the two end points are.
                for (int x = from + 1; x <= to - 1; x++) {
                    final Entry e = dataSet.getEntryForIndex(x);
                    pointBuffer[0] = e.getX();
                    float fillYx = e.getY();
                    pointBuffer[1] = (isInRange ? Math.min(Math.max(fillYx, minR), maxR) : fillYx)
                            * phaseY;
                    trans.pointValuesToPixel(pointBuffer);

                    if (isDrawSteppedEnabled) {
                        // In stepped mode a horizontal run at the previous height precedes each
                        // vertical jump.
                        filled.lineTo(pointBuffer[0], top);
                    }

                    filled.lineTo(pointBuffer[0], pointBuffer[1]);

                    // top now tracks the previous pixel y, which the stepped horizontal run needs
                    // on the next pass.
                    top = pointBuffer[1];
                }

                if (isDrawSteppedEnabled) {
                    filled.lineTo(right, top);
                }

                filled.lineTo(right, lastY);

                // If the last point ends short of the right content edge, its level is carried on
                // to the edge before dropping to the base.
                if (right < maxX) {
                    filled.lineTo(maxX, lastY);
                    filled.lineTo(maxX, bottom);
                } else {
                    filled.lineTo(right, bottom);
                }

                filled.close();

                drawFilledPath(c, filled, fillColor, fillAlpha);
            } else {

                // Chunking keeps each path to at most 33 entries and lets gaps between entries
                // split the fill into separate shapes.
                int drawTo, drawFrom = from;

                // fill in chunks of at most 32 entries
                do {
                    // buildFillPath may stop early at a gap; the index it returns is where the
                    // next chunk starts. It is always above drawFrom, so the loop always advances.
                    drawTo = buildFillPath(dataSet, drawFrom,
                            Math.min(to, drawFrom + 32), filled, fillMin,
                            phaseY, isDrawSteppedEnabled);
                    trans.pathValueToPixel(filled);

                    // draw the filled path
                    drawFilledPath(c, filled, fillColor, fillAlpha);
                    // A chunk that reaches its end index starts the next one at that same entry,
                    // so adjacent fills meet without a seam.
                    drawFrom = drawTo;
                } while (drawTo < to);
            }
        } else if (oddEven) {

            // With a single visible entry this uses the data set's last entry and paints a band
            // across the whole content width, from its clamped level down to minR.
            final Entry entry = dataSet.getEntryForIndex(dataSet.getEntryCount() - 1);
            pointBuffer[0] = entry.getX();
            float fillY = entry.getY();
            pointBuffer[1] = (isInRange ? Math.min(Math.max(fillY, minR), maxR) : fillY) * phaseY;
            trans.pointValuesToPixel(pointBuffer);
            float top2 = pointBuffer[1];
            pointBuffer[1] = minR;
            trans.pointValuesToPixel(pointBuffer);
            float bottom2 = pointBuffer[1];

            float left = mViewPortHandler.contentLeft();
            float right = mViewPortHandler.contentRight();

            filled.reset();

            filled.moveTo(left, bottom2);
            filled.lineTo(left, top2);

            filled.lineTo(right, top2);
            filled.lineTo(right, bottom2);

            filled.close();

            drawFilledPath(c, filled, fillColor, fillAlpha);
        }
    }

    /**
     * Writes a closed fill path in value coordinates from startIndex to at most endIndex, with
     * each y scaled by phaseY and clamped when the set is a GradientLineDataSet. The path stops at
     * the first gap wider than one x step that follows a joined pair, and the method returns the
     * index after the gap; otherwise it returns endIndex. The caller converts the path to pixels.
     */
    private int buildFillPath(ILineDataSet dataSet, int startIndex, int endIndex,
                              Path outputPath, float fillMin, float phaseY,
                              boolean isDrawSteppedEnabled) {

        Entry prev;
        Entry cur = dataSet.getEntryForIndex(startIndex);

        boolean isInRange = false;
        float minR = 0;
        float maxR = 0;
        if (dataSet instanceof GradientLineDataSet) {
            GradientLineDataSet gradientDataSet = (GradientLineDataSet) dataSet;
            int datasetIndex = gradientDataSet.getDatasetIndex();
            minR = rangeProvider.getPixelMin(datasetIndex);
            maxR = rangeProvider.getPixelMax(datasetIndex);

            isInRange = true;
        }

        outputPath.reset();

        // Create a new path, starting with the bottom-left corner of the fill path
        outputPath.moveTo(cur.getX(), fillMin);
        // Move up to the top of the first point
        float curY = cur.getY() * phaseY;
        outputPath.lineTo(cur.getX(), isInRange ? Math.min(Math.max(curY, minR), maxR) : curY);
        // Starting above 1 makes a gap on the very first pair restart the path at the next entry
        // instead of closing a shape that has a single point.
        int curPosition = 2;

        // Loop through the remaining visible points
        for (int j = startIndex + 1; j <= endIndex; j++) {
            prev = cur;
            cur = dataSet.getEntryForIndex(j);

            int prePosition = curPosition;
            // The gap is truncated to an int: x 3.0 to 4.9 gives 1 (joined), x 3.0 to 5.0 gives 2
            // (split).
            curPosition = (int) (cur.getX() - prev.getX());
            if (curPosition > 1) {
                // A gap after a joined pair ends this shape on the base under the previous entry
                // and hands the gap's far side to the next call.
                if (prePosition == 1) {
                    outputPath.lineTo(prev.getX(), fillMin);
                    outputPath.close();
                    return j;
                } else {
                    // Two gaps in a row leave the middle entry isolated, so it gets no fill and
                    // the path restarts at the current entry.
                    outputPath.reset();
                    outputPath.moveTo(cur.getX(), fillMin);
                    float y = cur.getY() * phaseY;
                    outputPath.lineTo(cur.getX(), isInRange ? Math.min(Math.max(y, minR), maxR) : y);
                }
            } else {
                // Stepped fills hold the previous value up to the new x before rising or falling
                // to the new value.
                if (isDrawSteppedEnabled) {
                    float stepY = prev.getY() * phaseY;
                    outputPath.lineTo(cur.getX(), isInRange ? Math.min(Math.max(stepY, minR), maxR) : stepY);
                }
                float y = cur.getY() * phaseY;
                outputPath.lineTo(cur.getX(), isInRange ? Math.min(Math.max(y, minR), maxR) : y);
            }
        }

        // Drops to the base under the last entry so the closing edge runs along fillMin.
        outputPath.lineTo(cur.getX(), fillMin);
        outputPath.close();

        return endIndex;
    }

    /**
     * Closes the cubic spline that the parent built in value coordinates, running down to the fill
     * line under the last visible entry and back under the first. It then converts the path to
     * pixels and paints it with the set's drawable when there is one, otherwise with its color and
     * alpha.
     */
    @Override
    protected void drawCubicFill(Canvas c, ILineDataSet dataSet, Path spline,
                                 Transformer trans, XBounds bounds) {

        float fillMin = dataSet.getFillFormatter().getFillLinePosition(dataSet, mChart);

        spline.lineTo(dataSet.getEntryForIndex(bounds.min + bounds.range).getX(), fillMin);
        spline.lineTo(dataSet.getEntryForIndex(bounds.min).getX(), fillMin);
        spline.close();

        trans.pathValueToPixel(spline);

        final Drawable drawable = dataSet.getFillDrawable();
        if (drawable != null) {

            drawFilledPath(c, spline, drawable);
        } else {

            drawFilledPath(c, spline, dataSet.getFillColor(), dataSet.getFillAlpha());
        }
    }


    /**
     * Resolves the set by index and skips it if it is missing or hidden, then draws it like any
     * other set.
     */
    @Override
    public void drawDataSet(Canvas c, int index) {
        ILineDataSet set = mChart.getLineData().getDataSetByIndex(index);
        if (set == null || !set.isVisible()) return;

        drawDataSet(c, set);
    }

    /**
     * Paints a fill with the set's color and alpha replaced by fillAlpha, applying fillGradient
     * when one is set.
     */
    @Override
    protected void drawFilledPath(Canvas c, Path filledPath, int fillColor, int fillAlpha) {
        // setAlphaComponent replaces only the alpha byte, so an opaque color with fillAlpha 128
        // becomes the same color at half opacity.
        fillPaint.setColor(ColorUtils.setAlphaComponent(fillColor, fillAlpha));
        if (fillGradient != null) {
            fillPaint.setShader(fillGradient);
        }

        try {
            c.drawPath(filledPath, fillPaint);
        } catch (IllegalArgumentException e) {
            LogManager.logError("Chart", "drawFilledPath", e);
            if (fillGradient != null) {
                fillPaint.setShader(null);
                c.drawPath(filledPath, fillPaint);
            }
        }
    }

    /**
     * Fills first, so the stroke lands on top. GradientLineDataSet flags pick the stroke: with
     * both draw and fill enabled, one continuous line is drawn; with draw only, segments join
     * entries one step apart and isolated entries become dots; with neither, only isolated entries
     * are drawn, as dots.
     */
    @Override
    protected void drawLinear(Canvas c, ILineDataSet dataSet) {
        boolean shaded = false;
        boolean emptyShading = false;
        if (dataSet instanceof GradientLineDataSet gradientDataSet) {
            shaded = gradientDataSet.isDrawEnabled();
            emptyShading = gradientDataSet.isFillEnabled();
        }
        boolean drawFilled = dataSet.isDrawFilledEnabled();
        int entryCount = dataSet.getEntryCount();
        boolean isDrawSteppedEnabled = dataSet.getMode() == LineDataSet.Mode.STEPPED;
        // A straight pair needs two points, while a stepped pair needs four, because the corner
        // point is written twice so it can end one drawLines segment and start the next.
        int pointsPerEntryPair = isDrawSteppedEnabled ? 4 : 2;

        Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());

        float phaseY = mAnimator.getPhaseY();

        // Sets mXBounds to the visible entry range; every branch below reads min, max or range
        // from it.
        mXBounds.set(mChart, dataSet);

        // if drawing filled is enabled
        if (drawFilled && entryCount > 1) {
            drawFilledArea(c, dataSet, trans, mXBounds, emptyShading);
        }

        if (shaded) {
            Entry currentEntry = dataSet.getEntryForIndex(mXBounds.min);

            if (currentEntry != null) {
                if (emptyShading) {
                    // A lone entry has no line to draw, so it is shown as a filled dot: radius 1
                    // when stepped, the set's circle radius otherwise.
                    if (entryCount == 1) {
                        mRenderPaint.setColor(dataSet.getColor());
                        mRenderPaint.setAlpha(255);
                        mRenderPaint.setStyle(Paint.Style.FILL);

                        pointBuffer[0] = currentEntry.getX();
                        pointBuffer[1] = currentEntry.getY() * phaseY;
                        trans.pointValuesToPixel(pointBuffer);
                        if (isDrawSteppedEnabled) {
                            c.drawCircle(pointBuffer[0], pointBuffer[1], 1, mRenderPaint);
                        } else {
                            c.drawCircle(pointBuffer[0], pointBuffer[1], dataSet.getCircleRadius(), mRenderPaint);
                        }

                    } else {
                        mRenderPaint.setColor(dataSet.getColor());
                        mRenderPaint.setAlpha(255);
                        mRenderPaint.setStyle(Paint.Style.STROKE);

                        // Each visible pair needs pointsPerEntryPair points of two floats: min 10
                        // and max 15 in stepped mode give 5 × 4 × 2 = 40 floats. The buffer only
                        // ever grows.
                        int bufferSize = (mXBounds.max - mXBounds.min) * pointsPerEntryPair * 2;
                        if (mLineBuffer.length < bufferSize) {
                            mLineBuffer = new float[bufferSize];
                        }

                        int j = 0;
                        float prevX = 0;
                        float prevY = 0;
                        int lastIndex = -1;
                        for (int x = mXBounds.min + 1; x <= mXBounds.max; x++) {
                            Entry e = dataSet.getEntryForIndex(x - 1);
                            Entry nextEntry = dataSet.getEntryForIndex(x);
                            // Pairs with a missing entry are skipped, and j counts only the floats
                            // written, so drawLines reads no stale values.
                            if ((e != null) && (nextEntry != null)) {
                                mLineBuffer[j++] = e.getX();
                                mLineBuffer[j++] = e.getY() * phaseY;

                                if (isDrawSteppedEnabled) {
                                    mLineBuffer[j++] = nextEntry.getX();
                                    mLineBuffer[j++] = e.getY() * phaseY;

                                    mLineBuffer[j++] = nextEntry.getX();
                                    mLineBuffer[j++] = e.getY() * phaseY;
                                }

                                mLineBuffer[j++] = nextEntry.getX();
                                mLineBuffer[j++] = nextEntry.getY() * phaseY;

                                // Remembers the last drawn end point, in value units, for the
                                // extension to the right edge.
                                prevX = nextEntry.getX();
                                prevY = nextEntry.getY() * phaseY;

                                lastIndex = x;
                            }
                        }

                        if (j > 0) {
                            trans.pointValuesToPixel(mLineBuffer);
                            c.drawLines(mLineBuffer, 0, j, mRenderPaint);

                            pointBuffer[0] = prevX;
                            pointBuffer[1] = prevY;
                            trans.pointValuesToPixel(pointBuffer);
                            int prevPixelX = (int) pointBuffer[0];

                            // extend the last value to the right edge of the content
                            if (Float.compare(prevPixelX, mViewPortHandler.contentRight()) < 0) {
                                int prevPixelY = (int) pointBuffer[1];
                                c.drawLine(prevPixelX, prevPixelY,
                                        mViewPortHandler.contentRight(), prevPixelY,
                                        mRenderPaint);
                            }
                        }

                        // When no pair was drawn, a horizontal line spans the content at the data
                        // set's last entry, using its y without the animation phase.
                        if (lastIndex == -1) {
                            Entry last = dataSet.getEntryForIndex(dataSet.getEntryCount() - 1);
                            pointBuffer[0] = last.getX();
                            pointBuffer[1] = last.getY();
                            trans.pointValuesToPixel(pointBuffer);
                            int y = (int) pointBuffer[1];

                            c.drawLine(mViewPortHandler.contentLeft(), y,
                                    mViewPortHandler.contentRight(), y,
                                    mRenderPaint);
                        }
                    }
                } else {

                    // Resizes the segment buffer only when the mode changes between straight (4
                    // floats) and stepped (8 floats).
                    if (segmentBuffer.length != (isDrawSteppedEnabled ? 8 : 4)) {
                        segmentBuffer = new float[(isDrawSteppedEnabled ? 8 : 4)];
                    }
                    mRenderPaint.setColor(dataSet.getColor());
                    mRenderPaint.setAlpha(255);
                    mRenderPaint.setStyle(Paint.Style.STROKE);

                    // entries further apart than one step are drawn as dots
                    Entry cur, next;
                    cur = currentEntry;
                    // pre holds the gap before cur. Starting it at 1 treats the first visible
                    // entry as joined on its left, so the loop never draws it as a dot.
                    int pre = 1;
                    for (int j = mXBounds.min + 1; j <= mXBounds.max; j++) {
                        next = dataSet.getEntryForIndex(j);
                        if (next == null) continue;
                        int cur_pre = pre;
                        pre = (int) (next.getX() - cur.getX());
                        // A gap wider than one step draws no line. cur gets a dot only when the
                        // gap before it was also wide, meaning it touches no segment on either
                        // side.
                        if (pre > 1) {
                            if (cur_pre > 1) {
                                segmentBuffer[0] = cur.getX();
                                segmentBuffer[1] = cur.getY() * phaseY;
                                trans.pointValuesToPixel(segmentBuffer);
                                mRenderPaint.setStyle(Paint.Style.FILL);
                                if (isDrawSteppedEnabled) {
                                    c.drawCircle(segmentBuffer[0], segmentBuffer[1], 1, mRenderPaint);
                                } else {
                                    c.drawCircle(segmentBuffer[0], segmentBuffer[1], dataSet.getCircleRadius(), mRenderPaint);
                                }
                            }
                        } else {
                            // Neighbours one step apart or closer get a segment; in stepped mode
                            // it is a horizontal run at cur's level followed by a vertical rise to
                            // next.
                            segmentBuffer[0] = cur.getX();
                            segmentBuffer[1] = cur.getY() * phaseY;
                            if (isDrawSteppedEnabled) {
                                segmentBuffer[2] = next.getX();
                                segmentBuffer[3] = cur.getY() * phaseY;
                                segmentBuffer[4] = next.getX();
                                segmentBuffer[5] = cur.getY() * phaseY;
                                segmentBuffer[6] = next.getX();
                                segmentBuffer[7] = next.getY() * phaseY;
                            } else {
                                segmentBuffer[2] = next.getX();
                                segmentBuffer[3] = next.getY() * phaseY;
                            }
                            trans.pointValuesToPixel(segmentBuffer);
                            mRenderPaint.setStyle(Paint.Style.STROKE);
                            c.drawLines(segmentBuffer, 0, segmentBuffer.length, mRenderPaint);
                        }
                        cur = next;
                    }

                    // The last entry gets a dot if the gap before it was wide. With a single entry
                    // the loop never runs and pre is still 1, so the lone entry is also drawn as a
                    // dot.
                    if (pre > 1 || (pre == 1 && entryCount == 1)) {
                        segmentBuffer[0] = cur.getX();
                        segmentBuffer[1] = cur.getY() * phaseY;
                        trans.pointValuesToPixel(segmentBuffer);
                        mRenderPaint.setStyle(Paint.Style.FILL);
                        if (isDrawSteppedEnabled) {
                            c.drawCircle(segmentBuffer[0], segmentBuffer[1], 1, mRenderPaint);
                        } else {
                            c.drawCircle(segmentBuffer[0], segmentBuffer[1], dataSet.getCircleRadius(), mRenderPaint);
                        }
                    }
                }
            }
        } else if (!emptyShading) {
            Entry currentEntry = dataSet.getEntryForIndex(mXBounds.min);

            if (currentEntry != null) {
                if (segmentBuffer.length != (isDrawSteppedEnabled ? 8 : 4)) {
                    segmentBuffer = new float[(isDrawSteppedEnabled ? 8 : 4)];
                }
                mRenderPaint.setColor(dataSet.getColor());
                mRenderPaint.setAlpha(255);
                mRenderPaint.setStyle(Paint.Style.STROKE);

                // only isolated entries are drawn, as dots
                int pre = 1;
                Entry cur = currentEntry;
                // range + min is the same end index as max in the shaded branch.
                for (int j = mXBounds.min + 1; j <= mXBounds.range + mXBounds.min; j++) {
                    Entry next = dataSet.getEntryForIndex(j);
                    if (next == null) continue;
                    int cur_pre = pre;
                    pre = (int) (next.getX() - cur.getX());
                    if (pre > 1 && cur_pre > 1) {
                        segmentBuffer[0] = cur.getX();
                        segmentBuffer[1] = cur.getY() * phaseY;
                        trans.pointValuesToPixel(segmentBuffer);
                        mRenderPaint.setStyle(Paint.Style.FILL);
                        if (isDrawSteppedEnabled) {
                            c.drawCircle(segmentBuffer[0], segmentBuffer[1], 1, mRenderPaint);
                        } else {
                            c.drawCircle(segmentBuffer[0], segmentBuffer[1], dataSet.getCircleRadius(), mRenderPaint);
                        }
                    }
                    cur = next;
                }
                if (pre > 1 || (pre == 1 && entryCount == 1)) {
                    segmentBuffer[0] = cur.getX();
                    segmentBuffer[1] = cur.getY() * phaseY;
                    trans.pointValuesToPixel(segmentBuffer);
                    mRenderPaint.setStyle(Paint.Style.FILL);
                    if (isDrawSteppedEnabled) {
                        c.drawCircle(segmentBuffer[0], segmentBuffer[1], 1, mRenderPaint);
                    } else {
                        c.drawCircle(segmentBuffer[0], segmentBuffer[1], dataSet.getCircleRadius(), mRenderPaint);
                    }
                }
            }
        }

        // Clears the dash effect set in drawDataSet so it does not carry over into other drawing
        // with this paint.
        mRenderPaint.setPathEffect(null);
    }

    /**
     * Draws one set: applies its line width and dash effect, then chooses shaders. When the simple
     * gradient exists, it strokes the line and is put on the fill paint, and fillGradient becomes
     * the line or fill gradient. When it does not, shaders are cleared and a highlight gradient is
     * used for fills of non-stepped sets with draw enabled. Afterwards shaders and fillGradient
     * are reset so the next set starts plain.
     */
    @Override
    public void drawDataSet(Canvas c, ILineDataSet dataSet) {

        int entryCount = dataSet.getEntryCount();

        // Sets with no entries are skipped before any paint state is changed.
        if (entryCount < 1) return;

        mRenderPaint.setStrokeWidth(dataSet.getLineWidth());
        mRenderPaint.setPathEffect(dataSet.getDashPathEffect());

        GradientLineDataSet gradientDataSet = null;
        if (dataSet instanceof GradientLineDataSet) {

            Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());
            gradientDataSet = (GradientLineDataSet) dataSet;
            // The gradient is built from the set's axis transformer, so it follows the current
            // pixel mapping of the values.
            LinearGradient lG = gradientDataSet.createSimpleGradient(trans);

            fillGradient = lG;
            if (fillGradient != null) {
                mRenderPaint.setShader(lG);
                // This runs before fillGradient is replaced below, so the fill paint keeps the
                // simple gradient whenever the replacement turns out null.
                fillPaint.setShader(fillGradient);
                if (gradientDataSet.isDrawEnabled()) {
                    fillGradient = gradientDataSet.createLineGradient(trans);
                } else {
                    fillGradient = gradientDataSet.createFillGradient(trans);
                }
            } else {
                mRenderPaint.setShader(null);
                fillPaint.setShader(null);

                boolean isDrawSteppedEnabled = dataSet.getMode() == LineDataSet.Mode.STEPPED;
                if (gradientDataSet.isDrawEnabled() && !isDrawSteppedEnabled) {
                    fillGradient = gradientDataSet.createHighlightGradient(dataSet.getColor(), trans);
                }
            }
        } else {
            mRenderPaint.setShader(null);
            fillPaint.setShader(null);
        }

        drawLinear(c, dataSet);

        // Clearing the gradient and shaders after each set keeps one set's shading from leaking
        // into the next set or into other renderers sharing the paints.
        fillGradient = null;

        mRenderPaint.setShader(null);
        mRenderPaint.setPathEffect(null);
        fillPaint.setShader(null);
    }
}
