/*
 * Valid only when the whole non-empty string matches the pattern; null or empty input always
 * fails.
 */
package app.validation

import java.util.regex.Pattern

class PatternValidator(private val pattern: Pattern) : Validator {

    override fun isValid(string: String?): Boolean {
        return if (string != null && !string.isEmpty()) {
            pattern.matcher(string).matches()
        } else {
            false
        }
    }

}
