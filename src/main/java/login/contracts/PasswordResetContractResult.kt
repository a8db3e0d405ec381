/*
 * Carries a reset screen's result code and the returned email, if any.
 */
package login.contracts

data class PasswordResetContractResult(val resultCode: Int, val email: String? = null)
