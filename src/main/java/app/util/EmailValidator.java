/*
 * Rejects null or empty input, then requires the whole string to match the platform email address
 * pattern.
 */
package app.util;

import android.text.TextUtils;
import android.util.Patterns;

/**
 * Helper with email validation.
 */
public final class EmailValidator {

    public static boolean isValidEmail(String email) {
        if (TextUtils.isEmpty(email)) {
            return false;
        }

        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
