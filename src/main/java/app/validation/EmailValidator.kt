package app.validation

import androidx.core.util.PatternsCompat

/**
 * Email validator.
 */
class EmailValidator(private val allowEmpty: Boolean = false) : Validator {

    /**
     * Null or empty returns allowEmpty, so by default it fails.
     */
    override fun isValid(string: String?): Boolean {
        return if (string != null && !string.isEmpty()) {
            PatternsCompat.EMAIL_ADDRESS.matcher(string).matches()
        } else {
            allowEmpty
        }
    }

    companion object {

        /** The shared validator; an empty address is not valid. */
        @JvmStatic
        val instance = EmailValidator()
    }
}
