/*
 * Checks text against a loose phone-number pattern of digits, optional plus, parentheses and
 * separators.
 */
package cc.zenbefen.theme.utils;

import java.util.regex.Pattern;

public final class PhoneNumberValidator {

    private static final Pattern phonePattern =
            Pattern.compile("^[+]?[0-9]{0,4}[\\s]?[(]?[0-9]{1,4}[)]?[-\\s./0-9]{0,15}$");

    /**
     * Null is never reported invalid; only non-null text the pattern rejects returns true.
     */
    public static boolean isInvalidPhoneNumber(String text) {
        return text != null && !phonePattern.matcher(
                text).matches();
    }


}
