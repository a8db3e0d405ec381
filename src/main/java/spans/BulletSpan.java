/*
 * Draws a list bullet in the leading margin of its span's first line. Its size comes from the
 * theme for the text height, and it is centred both across the indent and on the text's middle. On
 * API 24 and 25, detected once in the static block, the horizontal position is computed
 * differently.
 */
package spans;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.text.Layout;
import android.text.style.LeadingMarginSpan;

import style.SpanTheme;

import spanutil.SpanUtils;

public class BulletSpan implements LeadingMarginSpan {

	private static final boolean isBuggyDevice;
	static {
        final int v = Build.VERSION.SDK_INT;
        isBuggyDevice = (24 == v) || (25 == v);
    }

	private final Paint paint;
	private final RectF bounds;
	private final Rect rect;

	private SpanTheme theme;

	private final int bulletType;

	public BulletSpan(SpanTheme theme, int bulletType) {
		this.paint = SpanObjects.paint();
		this.bounds = SpanObjects.rectF();
		this.rect = SpanObjects.rect();
		this.theme = theme;
		this.bulletType = bulletType;
	}

	@Override
	public void drawLeadingMargin(Canvas c, Paint p,
			int x, int dir,
			int top, int baseline, int bottom,
			CharSequence text, int start, int end,
			boolean first, Layout layout) {
		// Requiring first and the span start keeps the bullet off later lines.
		if (first && SpanUtils.isSpanStart(start, text, this)) {
			paint.set(p);
			theme.applyListItemStyle(paint);

			// restoreToCount in finally returns the canvas to its saved state even if drawing
			// throws.
			final int save = c.save();
			try {
				final int indent = theme.getBlockMargin();
				final int textHeight = (int) (paint.descent() - paint.ascent() + 0.5f);
				final int bulletSize = theme.getBulletWidth(textHeight);
                // Indent 40 and size 10 give offset 15, so left-to-right at x 0 the bullet spans
                // 15 to 25; right-to-left at x 400 it spans 375 to 385.
                final int offset = (indent - bulletSize) / 2;
				final int bulletLeft, bulletRight;
				if (isBuggyDevice) {
					final int wh;
					if (dir < 0)
						wh = x - (layout.getWidth() - indent * bulletType);
					else
						wh = indent * bulletType - x;

					final int left = x + offset * dir;
					final int right = left + dir * bulletSize;

					// On those API levels the bullet is also shifted by wh along dir.
					bulletLeft = Math.min(left, right) + dir * wh;
					bulletRight = Math.max(left, right) + dir * wh;
				} else {
					bulletLeft = (dir <= 0 ? x - indent : x) + offset;
					bulletRight = bulletLeft + bulletSize;
				}

				// Ascent is negative, so this lifts the baseline to the text's middle: baseline
				// 100, ascent -20 and descent 6 give 94, and size 10 then spans 89 to 99.
				final int textY = baseline + (int) ((paint.descent() + paint.ascent()) / 2.0F + 0.5F);
				final int bulletTop = textY - bulletSize / 2;
				final int bulletBottom = bulletTop + bulletSize;
				// Type 0 is a filled circle, 1 an outlined circle, and any other value a filled
				// square.
				if (bulletType == 0
                        || bulletType == 1) {
					bounds.set(bulletLeft, bulletTop, bulletRight, bulletBottom);
					final Paint.Style bulletPaintStyle;
					if (bulletType == 0)
						bulletPaintStyle = Paint.Style.FILL;
					else
						bulletPaintStyle = Paint.Style.STROKE;
					paint.setStyle(bulletPaintStyle);
					c.drawOval(bounds, paint);
				} else {
					rect.set(bulletLeft, bulletTop, bulletRight, bulletBottom);
					paint.setStyle(Paint.Style.FILL);
					c.drawRect(rect, paint);
				}
			} finally {
				c.restoreToCount(save);
			}
		}
	}

	@Override
	public int getLeadingMargin(boolean first) {
		return theme.getBlockMargin();
	}
}
