/*
 * Applies the theme's inline text style in both passes; the background color is set only when
 * drawing, since it does not change text metrics.
 */
package spans;

import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

import style.SpanTheme;

public class ThemedBackgroundSpan extends MetricAffectingSpan {

	private final SpanTheme theme;

	public ThemedBackgroundSpan(SpanTheme spanTheme) {
		theme = spanTheme;
	}

	private void applyTheme(TextPaint tp) {
		theme.applyInlineTextStyle(tp);
	}

	@Override
	public void updateDrawState(TextPaint tp) {
		applyTheme(tp);
		tp.bgColor = theme.getInlineBackgroundColor(tp);
	}

	@Override
	public void updateMeasureState(TextPaint tp) {
		applyTheme(tp);
	}
}
