/*
 * Title-cases text by capitalizing the first character after each whitespace run, leaving styled
 * Spannable text untouched.
 */
package app.util;

import android.text.Spannable;

import org.apache.commons.lang3.StringUtils;

public final class TextCaseUtils {

    public static CharSequence toTitleCaseSequence(CharSequence cs) {
        if (cs == null) return null;
        // A Spannable carrying any span is returned unchanged, so its styling is kept; one with no
        // spans is converted as plain text.
        if (cs instanceof Spannable) {
            Spannable spannable = (Spannable) cs;
            Object[] spans = spannable.getSpans(0, cs.length(), Object.class);
            if (spans != null && spans.length != 0) return cs;
            return toTitleCase(cs.toString());
        }
        if (cs instanceof String) {
            return toTitleCase((String) cs);
        }
        return toTitleCase(cs.toString());
    }

    public static String toTitleCase(String input) {
        if (StringUtils.isBlank(input)) return input;

        char[] chars = input.toCharArray();
        boolean capNext = true;

        // Only the first character of each word changes and the rest stay as they are: "hello
        // wORLD" becomes "Hello WORLD".
        for (int i = 0; i < chars.length; i++) {
            char c = chars[i];
            if (Character.isWhitespace(c)) {
                capNext = true;
            } else if (capNext) {
                chars[i] = Character.toTitleCase(c);
                capNext = false;
            }
        }
        return new String(chars);
    }

    public static boolean isBlank(String value) {
        return value == null || value.length() == 0 || value.trim().length() == 0;
    }

}
