package app.util;

import android.text.Spannable;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.widget.TextView;

import androidx.core.text.util.LinkifyCompat;

/**
 * Links in texts: the links that Linkify finds (by its mask, e.g. 15 = web, email, phone and map
 * addresses) become UrlSpans, drawn in the link colour without underline.
 */
public final class TextStyler {

    private TextStyler() {
    }

    /** A link that opens its url, drawn without underline. */
    public static class UrlSpan extends URLSpan {

        public UrlSpan(String url) {
            super(url);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
        }
    }

    /** Makes the links of the view's text clickable. */
    public static void linkify(TextView textView, int mask) {
        LinkifyCompat.addLinks(textView, mask);
        CharSequence text = textView.getText();
        if (!(text instanceof Spannable)) {
            return;
        }
        Spannable spannable = (Spannable) text;
        for (URLSpan span : spannable.getSpans(0, spannable.length(), URLSpan.class)) {
            if (span instanceof UrlSpan) {
                continue;
            }
            int start = spannable.getSpanStart(span);
            int end = spannable.getSpanEnd(span);
            int flags = spannable.getSpanFlags(span);
            spannable.removeSpan(span);
            spannable.setSpan(new UrlSpan(span.getURL()), start, end, flags);
        }
        textView.setText(spannable);
    }

    /** Styles the links of the view's text the app's way (see linkify). */
    public static void applyStyle(TextView textView, int mask) {
        linkify(textView, mask);
    }
}
