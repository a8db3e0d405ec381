/*
 * Draws a themed vertical stripe on every line it covers, sitting one stripe width beyond x in the
 * text direction, while reserving the theme's block margin.
 */
package spans;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.text.style.LeadingMarginSpan;

import style.SpanTheme;

public class IndentSpan implements LeadingMarginSpan {

    private final Rect rect;
    private final Paint paint;
    private final SpanTheme theme;

    public IndentSpan(SpanTheme theme) {
        this.rect = SpanObjects.rect();
        this.paint = SpanObjects.paint();
        this.theme = theme;
    }

    @Override
    public void drawLeadingMargin(Canvas c, Paint p, int x, int dir, int top, int baseline, int bottom, CharSequence text, int start, int end, boolean first, Layout layout) {
        int indent = theme.getStripeWidth();
        paint.set(p);
        theme.applyIndentStyle(paint);

        // With x 0, dir 1 and width 4 the stripe spans 4 to 8; with x 100 and dir -1 it spans 92
        // to 96, since min and max order the edges.
        final int indentX = x + dir * indent;
        final int stripeX = indentX + dir * indent;
        final int left = Math.min(indentX, stripeX);
        final int right = Math.max(indentX, stripeX);
        rect.set(left, top, right, bottom);
        c.drawRect(rect, paint);
    }

    @Override
    public int getLeadingMargin(boolean first) {
        return theme.getBlockMargin();
    }
}
