/*
 * Pairs a meta field id with an optional error message.
 */
package metafields

data class MetaFieldValidation(val id: Int, val errorMessage: String?)
