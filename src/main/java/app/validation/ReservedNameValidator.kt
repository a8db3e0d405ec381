/*
 * Valid unless the string exactly equals one of reservedNames. Null and empty input pass.
 */
package app.validation

class ReservedNameValidator(
    private val reservedNames: Array<String>
) : Validator {

    override fun isValid(string: String?): Boolean {
        return if (string == null || string.isEmpty()) {
            true
        } else {
            !reservedNames.contains(string)
        }
    }

}
