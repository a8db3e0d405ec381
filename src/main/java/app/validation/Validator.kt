/*
 * Implementations take a nullable string and must be Serializable.
 */
package app.validation

import java.io.Serializable

/**
 * General validator mechanic.
 */
interface Validator : Serializable {

    fun isValid(string: String?): Boolean

}
