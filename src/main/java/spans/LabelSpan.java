/*
 * Draws a text label right-aligned in the leading margin of the span's first line, and widens the
 * margin when the label is wider than the theme's block margin. updateLabelWidths lets a caller
 * store each label's width from the TextView's paint ahead of drawing, so getLeadingMargin can
 * already reserve room.
 */
package spans;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.LeadingMarginSpan;
import android.widget.TextView;

import style.SpanTheme;

import spanutil.SpanUtils;

public class LabelSpan implements LeadingMarginSpan {

	public static void updateLabelWidths(TextView tv, CharSequence text) {
		if (!(text instanceof Spanned))
			return;

		Spanned spanned = (Spanned)text;
		LabelSpan[] labelSpans = spanned.getSpans(0, text.length(), LabelSpan.class);
		if (labelSpans != null) {
			Paint paint = tv.getPaint();
			for (LabelSpan labelSpan : labelSpans) {
				int width = (int)(paint.measureText(labelSpan.label) + 0.5f);
				labelSpan.labelWidth = width;
			}
		}
	}

	private final Paint paint;
	private final SpanTheme theme;

	private final String label;

	private int labelWidth;

	public LabelSpan(SpanTheme theme, String label) {
		this.paint = SpanObjects.paint();
		this.theme = theme;
		this.label = label;
	}

	@Override
	public void drawLeadingMargin(Canvas c, Paint p, int x, int dir, int top, int baseline, int bottom,
			CharSequence text, int start, int end, boolean first,
			Layout layout) {
		if (first && SpanUtils.isSpanStart(start, text, this)) {
			paint.set(p);
			theme.applyListItemStyle(paint);

			int labelWidth = (int)(paint.measureText(label) + 0.5f);
			final int indentWidth = theme.getBlockMargin();
			final int realtabWidth;
			// A label wider than the margin is remembered so getLeadingMargin grows to fit it;
			// otherwise 0 leaves the theme margin in force.
			if (labelWidth > indentWidth) {
				this.labelWidth = labelWidth;
                realtabWidth = labelWidth;
			} else {
				this.labelWidth = 0;
                realtabWidth = indentWidth;
			}

			int lx;
			// Left-to-right with x 0, tab 40 and label 12 places the label at 28; right-to-left
			// with x 400 gives 400 - 40 + 28 = 388, so the label ends at x.
			if (dir > 0) {
				lx = x + realtabWidth * dir;
				lx = lx - labelWidth;
			} else {
				lx = x;
				lx = lx + dir * realtabWidth;
				lx = lx + (realtabWidth - labelWidth);
			}
			c.drawText(label, lx, baseline, paint);
		}
	}

	@Override
	public int getLeadingMargin(boolean first) {
		return Math.max(this.labelWidth, theme.getBlockMargin());
	}
}
