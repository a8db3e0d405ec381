/*
 * Restyles text by lineType in both the measure and draw passes. For types 1 and 2 it also draws a
 * themed line under the span's last line, from x to the canvas edge, and it reserves no margin.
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

import spanutil.SpanUtils;

public class StrokeLineSpan extends MetricAffectingSpan implements LeadingMarginSpan {

	private final Rect rect;
	private final Paint paint;
	private final SpanTheme theme;

	private final int lineType;

	public StrokeLineSpan(SpanTheme theme, int lineType) {
		this.rect = SpanObjects.rect();
		this.paint = SpanObjects.paint();
		this.theme = theme;
		this.lineType = lineType;
	}

	private void applyLineStyle(TextPaint tp) {
		theme.applyLineTextStyle(tp, lineType);
	}

	@Override
	public void drawLeadingMargin(Canvas c, Paint p, int x, int dir, int top, int baseline, int bottom,
			CharSequence text, int start, int end, boolean first, Layout layout) {
		// The end check limits the line to the line holding the span's end; a zero or negative
		// stroke width draws nothing.
		if ((lineType == 1 || lineType == 2)
				&& SpanUtils.isSpanEnd(end, text, this)) {
			paint.set(p);
			theme.applyLineStrokeStyle(paint);

			final float strokeWidth = paint.getStrokeWidth();
			if (strokeWidth > 0) {
				final int left, right;
				if (dir > 0) {
					left = x;
					right = c.getWidth();
				} else {
					right = x;
					left = x - c.getWidth();
				}
				// The line sits flush on bottom: bottom 50 and stroke 2 give 48 to 50.
				int lineTop = (int) (bottom - strokeWidth + 0.5f);
				rect.set(left, lineTop, right, bottom);
				c.drawRect(rect, paint);
			}
		}
	}

	@Override
	public int getLeadingMargin(boolean first) {
		return 0;
	}

	@Override
	public void updateDrawState(TextPaint tp) {
		applyLineStyle(tp);
	}

	@Override
	public void updateMeasureState(TextPaint tp) {
		applyLineStyle(tp);
	}
}
