package app.util;

import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * Moves text up by the given fraction of the font's ascent (a negative fraction moves it down),
 * e.g. 0.75 for a raised unit sign.
 */
public class VerticalOffsetSpan extends MetricAffectingSpan {

    private final float offset;

    public VerticalOffsetSpan(float offset) {
        this.offset = offset;
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        tp.baselineShift += (int) (tp.ascent() * offset);
    }

    @Override
    public void updateMeasureState(TextPaint tp) {
        tp.baselineShift += (int) (tp.ascent() * offset);
    }
}
