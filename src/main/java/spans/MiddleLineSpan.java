/*
 * Draws a themed horizontal bar through the vertical middle of each line it covers, from x to the
 * canvas edge, without reserving any margin.
 */
package spans;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.text.style.LeadingMarginSpan;

import style.SpanTheme;

public class MiddleLineSpan implements LeadingMarginSpan {

	private final Rect rect;
	private final Paint paint;
	private final SpanTheme theme;

	public MiddleLineSpan(SpanTheme theme) {
		this.rect = SpanObjects.rect();
		this.paint = SpanObjects.paint();
		this.theme = theme;
	}

	@Override
	public void drawLeadingMargin(
			Canvas c, Paint p,
			int x, int dir,
			int top, int baseline, int bottom,
			CharSequence text, int start, int end,
			boolean first,
			Layout layout) {
		int middleY = top + (bottom - top) / 2;

		paint.set(p);
		theme.applyMiddleLineStyle(paint);

		int middleHeight = (int) (paint.getStrokeWidth() + 0.5f);
		// Halves the rounded stroke width to get the bar's half-height: stroke 3 gives 3, then 2,
		// so the bar spans middleY - 2 to middleY + 2.
		middleHeight = (int) (middleHeight/2.0f + 0.5f);

		int left, right;
		if (dir > 0) {
			left = x;
			right = c.getWidth();
		} else {
			right = x;
			left = right - c.getWidth();
		}

		rect.set(left, middleY - middleHeight, right, middleY + middleHeight);
		c.drawRect(rect, paint);
	}

	@Override
	public int getLeadingMargin(boolean first) {
		return 0;
	}
}
