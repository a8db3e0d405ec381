/*
 * Turns on fake bold in both the measure and draw passes, so text is measured at the same width it
 * is drawn.
 */
package spans;

import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

public class BoldSpan extends MetricAffectingSpan {
    @Override
    public void updateDrawState(TextPaint tp) {
        tp.setFakeBoldText(true);
    }

    @Override
    public void updateMeasureState(TextPaint tp) {
        tp.setFakeBoldText(true);
    }
}
