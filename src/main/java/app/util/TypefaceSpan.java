/*
 * Sets a typeface on the paint for both drawing and measuring, so measured widths match what is
 * drawn. Styles the paint's previous typeface had but the new typeface lacks are imitated: bold by
 * fake-bold text, italic by a horizontal skew.
 */
package app.util;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * Span that applies a typeface, faking bold and italic styles the typeface lacks.
 */
public class TypefaceSpan extends MetricAffectingSpan {
    private final Typeface typeface;

    public TypefaceSpan(Typeface typeface) {
        this.typeface = typeface;
    }

    private void applyTypeface(Paint p) {
        // A null typeface leaves the paint unchanged.
        if (typeface == null) {
            return;
        }

        final Typeface old = p.getTypeface();
        final int oldStyle = old != null ? old.getStyle() : 0;
        // Bits set in the old style but absent from the new typeface: an old BOLD_ITALIC (3) with
        // an ITALIC typeface (2) gives 3 & ~2 = 1, so only bold is faked.
        final int fake = oldStyle & ~typeface.getStyle();

        if ((fake & Typeface.BOLD) != 0) {
            p.setFakeBoldText(true);
        }

        if ((fake & Typeface.ITALIC) != 0) {
            p.setTextSkewX(-0.25f);
        }

        p.setSubpixelText(true);
        p.setTypeface(typeface);
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        applyTypeface(tp);
    }

    @Override
    public void updateMeasureState(TextPaint p) {
        applyTypeface(p);
    }
}
