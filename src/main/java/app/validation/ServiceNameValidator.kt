/*
 * Accepts only email addresses through the shared validator, so empty input is invalid.
 */
package app.validation


class ServiceNameValidator : Validator {

    override fun isValid(string: String?): Boolean {
        return EmailValidator.instance.isValid(string)
    }

}
