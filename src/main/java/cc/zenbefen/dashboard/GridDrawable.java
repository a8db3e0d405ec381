/*
 * Draws the dashboard grid as a dot at each cell's top-left corner, over an optional background
 * color, and enlarges the dots inside an active block. Changes to padding, grid mode, field count
 * or extra top and bottom padding recompute the cell geometry from the bounds in refreshBound.
 * That in turn recomputes which cell indexes lie inside the scrolled viewport; setScroll and
 * setSkipFirstRowsCount recompute only those indexes. Dots appear only once setFields gives a
 * non-zero count and the bounds have a size.
 */
package cc.zenbefen.dashboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.zenbefen.android.model.additional.GridMode;

import app.util.DeviceUtils;
import app.util.ArrayHelpers;

final class GridDrawable extends Drawable {

    private GridMode gridMode;

    private final int pointRadius;
    private final int activePointRadius;

    private int left;
    private int top;
    private int stepWidth;
    private int stepHeight;
    private int paddingHorizontal;
    private int paddingVertical;

    private int color;
    private int alpha = 255;

    private final Paint pointPaint;
    private final Paint activePointPaint;

    /**
     * Cell indexes drawn with the larger radius and activePointPaint while activeEnabled is true;
     * enableActive fills them.
     */
    private int[] active = new int[0];
    private boolean activeEnabled = false;

    private int skipFirstRowsCount = 0;
    private int scrollTop = 0;
    private int scrollBottom = 0;

    /**
     * Dots are drawn for indexes from drawStart up to, but not including, drawEnd; maxDrawEnd is
     * the field count and caps drawEnd.
     */
    private int drawStart = 0;
    private int drawEnd = 0;
    private int maxDrawEnd = 0;

    private int extraPaddingTop = 0;
    private int extraPaddingBottom = 0;

    GridDrawable(Context context, GridMode gridMode) {
        this.gridMode = gridMode;

        this.pointRadius = DeviceUtils.dpToPixelsInt(1f, context);
        this.activePointRadius = pointRadius * 2;

        pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pointPaint.setStyle(Paint.Style.FILL);
        pointPaint.setTextSize(pointRadius * 10);

        activePointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        activePointPaint.setStyle(Paint.Style.FILL);
    }

    private void refreshBound(Rect bounds) {
        // Zero-size bounds keep the previous geometry, so a drawable not yet laid out changes
        // nothing.
        if ((bounds.width() == 0) || (bounds.height() == 0)) {
            return;
        }

        int rectWidth = bounds.width() - paddingHorizontal * 2;
        int rectHeight = bounds.height() - paddingVertical * 2 - extraPaddingTop - extraPaddingBottom;

        // Columns split the padded width evenly and the leftover is centred: width 400, padding 10
        // and 6 columns give rectWidth 380, stepWidth 63 and 2 px spare, so left is 11.
        stepWidth = rectWidth / gridMode.columns;
        stepHeight = gridMode.getGridCellHeight(stepWidth);

        int horizontalPadding = (rectWidth - stepWidth * gridMode.columns) / 2;
        // Height that does not fill a whole row goes above the first row, so the rows end flush
        // with the bottom of the padded area.
        int topPadding = rectHeight % stepHeight;

        left = paddingHorizontal + horizontalPadding;
        top = paddingVertical + extraPaddingTop + topPadding;

        refreshDrawIndexes();
    }

    private void refreshDrawIndexes() {
        // With no fields, drawEnd drops to 0, so draw paints only the background color.
        if (maxDrawEnd == 0) {
            this.drawEnd = 0;
        }
        if (stepHeight == 0 || maxDrawEnd == 0) {
            //grid was not calculated
            return;
        }

        int columns = gridMode.columns;

        // Converts the visible range to whole rows of indexes. With top 20, step 50, 6 columns and
        // a scroll range of 170 to 570, drawStart is 18 and drawEnd is 72 before the cap; the +1
        // keeps the partly visible last row.
        this.drawStart = Math.max((scrollTop - top) / stepHeight * columns, 0);

        this.drawEnd = Math.min(((scrollBottom - top) / stepHeight + 1) * columns, maxDrawEnd);
    }

    void disableActive() {
        activeEnabled = false;

        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        // A zero color skips the background; any other color is painted even when alpha or drawEnd
        // stops the dots.
        if (color != 0) {
            canvas.drawColor(color);
        }

        if ((alpha <= 0) || (drawEnd <= 0)) {
            return;
        }

        int columns = gridMode.columns;

        for (int i=drawStart ; i<drawEnd ; i++) {
            int columnIndex = i % columns;
            // Index i sits in row i / columns and column i % columns.
            int rowIndex = i / columns;

            int y = top + rowIndex * stepHeight;
            int x = left + stepWidth * columnIndex;
            Paint paint;
            int radius;
            if (activeEnabled) {
                if (ArrayHelpers.contains(active, i)) {
                    radius = activePointRadius;
                    paint = activePointPaint;
                } else {
                    radius = pointRadius;
                    paint = pointPaint;
                }
            } else {
                radius = pointRadius;
                paint = pointPaint;
            }
            canvas.drawCircle(x, y, radius, paint);

            // The last column also gets a dot one step further right, closing the row's right edge
            // at the same size as index i.
            if (columnIndex == columns - 1) {
                x = left + stepWidth * (columnIndex + 1);
                if (activeEnabled) {
                    if (ArrayHelpers.contains(active, i)) {
                        radius = activePointRadius;
                        paint = activePointPaint;
                    } else {
                        radius = pointRadius;
                        paint = pointPaint;
                    }
                } else {
                    radius = pointRadius;
                    paint = pointPaint;
                }
                canvas.drawCircle(x, y, radius, paint);
            }
        }
    }

    /**
     * Fills active row by row with a block colN + 1 wide and rowN + 1 tall, starting at index col,
     * and reuses the array when the size matches. With 6 columns, col 8, colN 1 and rowN 1 this
     * gives 8, 9, 14, 15; skipFirstRowsCount 1 lowers each by 6, and negative values clamp to 0.
     */
    void enableActive(int col, int colN, int rowN) {
        activeEnabled = true;

        int size = (colN + 1) * (rowN + 1);
        if (active.length != size) {
            active = new int[size];
        }

        int index = 0;
        for (int i=0 ; i<=rowN ; i++) {
            for (int j=0 ; j<=colN ; j++) {
                active[index] = Math.max(0, (col + i * gridMode.columns + j) - (gridMode.columns * skipFirstRowsCount));
                index++;
            }
        }
    }

    @Override
    public int getAlpha() {
        return alpha;
    }

    public int getColor() {
        return color;
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        refreshBound(bounds);
    }

    void setActiveColor(int color) {
        activePointPaint.setColor(color);
        invalidateSelf();
    }

    @Override
    public void setAlpha(int alpha) {
        // Alpha goes to both paints; the background color in draw ignores it.
        this.alpha = alpha;

        pointPaint.setAlpha(alpha);
        activePointPaint.setAlpha(alpha);

        invalidateSelf();
    }

    public void setColor(int color) {
        this.color = color;
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
    }

    void setExtraPaddingBottom(int extraPaddingBottom) {
        if (this.extraPaddingBottom == extraPaddingBottom) {
            return;
        }

        this.extraPaddingBottom = extraPaddingBottom;
        refreshBound(getBounds());

        invalidateSelf();
    }

    void setExtraPaddingTop(int extraPaddingTop) {
        if (this.extraPaddingTop == extraPaddingTop) {
            return;
        }

        this.extraPaddingTop = extraPaddingTop;
        refreshBound(getBounds());

        invalidateSelf();
    }

    void setFields(int[] fields) {
        int length = (fields == null) ? 0 : fields.length;
        // Only the array's length matters, and an unchanged length returns early without
        // recomputing geometry.
        if (length == maxDrawEnd) {
            return;
        }

        this.maxDrawEnd = length;
        refreshBound(getBounds());

        invalidateSelf();
    }

    void setGridMode(GridMode gridMode) {
        if (this.gridMode == gridMode) {
            return;
        }

        this.gridMode = gridMode;
        refreshBound(getBounds());

        invalidateSelf();
    }

    void setPadding(int horizontal, int vertical) {
        this.paddingHorizontal = horizontal;
        this.paddingVertical = vertical;

        refreshBound(getBounds());

        invalidateSelf();
    }

    void setPointColor(int color) {
        pointPaint.setColor(color);
        invalidateSelf();
    }

    /**
     * Takes the visible range in the drawable's vertical coordinates and recomputes only the drawn
     * indexes, not the geometry.
     */
    void setScroll(int top, int bottom) {
        this.scrollTop = top;
        this.scrollBottom = bottom;

        refreshDrawIndexes();

        invalidateSelf();
    }

    public void setSkipFirstRowsCount(int skipFirstRowsCount) {
        if (this.skipFirstRowsCount == skipFirstRowsCount) {
            return;
        }

        this.skipFirstRowsCount = skipFirstRowsCount;

        refreshDrawIndexes();

        invalidateSelf();
    }

}
