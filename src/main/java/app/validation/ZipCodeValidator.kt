/*
 * Accepts five digits, optionally followed by a hyphen and four digits, such as 12345 or
 * 12345-6789. Empty input returns allowEmpty.
 */
package app.validation

import java.util.regex.Pattern

class ZipCodeValidator(private val allowEmpty: Boolean = false) : Validator {
    companion object {
        private val ZIP_PATTERN = Pattern.compile("^[0-9]{5}(?:-[0-9]{4})?$")
    }

    override fun isValid(string: String?): Boolean {
        return if (string != null && !string.isEmpty()) {
            ZIP_PATTERN.matcher(string).matches()
        } else {
            allowEmpty
        }
    }

}
