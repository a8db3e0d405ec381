/*
 * Paints a themed background band behind each line of a block and restyles its text.
 * drawLeadingMargin fills from the margin edge across the canvas, and getLeadingMargin reserves
 * the theme's margin. Both paint callbacks apply the same block text style, so measured and drawn
 * text agree.
 */
package spans;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.text.TextPaint;
import android.text.style.LeadingMarginSpan;
import android.text.style.MetricAffectingSpan;

import style.SpanTheme;

public class BackgroundMarginSpan extends MetricAffectingSpan implements LeadingMarginSpan {

    private final Rect rect;
    private final Paint paint;
    private final SpanTheme theme;

    public BackgroundMarginSpan(SpanTheme theme) {
        rect = SpanObjects.rect();
        paint = SpanObjects.paint();
        this.theme = theme;
    }

    private void applyTextStyle(TextPaint tp) {
        theme.applyBlockTextStyle(tp);
    }

    @Override
    public void drawLeadingMargin(Canvas c, Paint p, int x, int dir,
                                  int top, int baseline, int bottom,
                                  CharSequence text, int start, int end,
                                  boolean first, Layout layout) {
        paint.setStyle(Paint.Style.FILL);
        // The color is picked using the layout's paint p, but drawn with this span's own paint.
        paint.setColor(theme.getBlockBackgroundColor(p));

        final int left, right;
        // Right-to-left bands run leftward from x by the canvas width: x 500 and width 500 give 0
        // to 500.
        if (dir > 0) {
            left = x;
            right = c.getWidth();
        } else {
            right = x;
            left = x - c.getWidth();
        }
        rect.set(left, top, right, bottom);
        c.drawRect(rect, paint);
    }

    @Override
    public int getLeadingMargin(boolean first) {
        return theme.getBackgroundMargin();
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        applyTextStyle(tp);
    }

    @Override
    public void updateMeasureState(TextPaint tp) {
        applyTextStyle(tp);
    }
}
