/*
 * Checks that a TelephoneSpanner built with a null parser still puts a TtsSpan over a phone
 * number, with the number parts taken from the digit groups.
 */
package app.phone.format;

import static org.junit.Assert.assertEquals;

import android.text.SpannableString;
import android.text.style.TtsSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TelephoneSpannerTest {
    @Test
    public void withoutParserDigitsAreKept() {
        SpannableString s = new SpannableString("+1 (555) 123");
        new TelephoneSpanner(null).applySpan(s, 0, s.length());
        TtsSpan span = s.getSpans(0, s.length(), TtsSpan.class)[0];
        // "+1 (555) 123" becomes "1 555 123": the plus sign and brackets are dropped and each
        // digit group is separated by one space.
        assertEquals("1 555 123", span.getArgs().getString(TtsSpan.ARG_NUMBER_PARTS));
    }
}
