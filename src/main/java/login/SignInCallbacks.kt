package login

/**
 * Host of the sign-in screens (the sign-in activity, or a fragment that embeds the form).
 */
interface SignInCallbacks {
    fun signIn(email: String, password: String)

    /**
     * Asks for a password reset for the given email (may be empty).
     */
    fun onSignInToken(token: String)

    fun onSignInCancelled()

    fun onSignUpRequested()
}
