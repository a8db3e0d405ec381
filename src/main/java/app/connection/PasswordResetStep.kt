package app.connection

import android.os.Parcelable
import com.zenbefen.android.model.core.billing.ClientType
import com.zenbefen.android.model.protocol.ServerAction
import com.zenbefen.android.model.protocol.action.user.ResetPasswordAction
import kotlinx.parcelize.Parcelize

/**
 * One step of the password reset flow; Parcelable so the current step can be saved and restored as
 * a unit.
 */
sealed class PasswordResetStep : Parcelable {

    /**
     * Step to start
     *
     * @param email the email of account
     */
    @Parcelize
    data class Start(val email: String) : PasswordResetStep() {
        /**
         * Only the start step sends appId; clientType is unused by every step.
         */
        override fun createAction(appId: String, clientType: ClientType): ServerAction {
            return ResetPasswordAction.start(email, appId)
        }
    }

    /**
     * Step to verify token
     *
     * @param token the token to verify
     */
    @Parcelize
    data class Verify(val token: String) : PasswordResetStep() {
        override fun createAction(appId: String, clientType: ClientType): ServerAction {
            // Verification sends the token alone, without email or appId.
            return ResetPasswordAction.verify(token)
        }
    }

    /**
     * Step to set new password
     *
     * @param email the email of account
     * @param password the new password
     * @param token the token
     */
    @Parcelize
    data class Complete(val email: String, val password: String, val token: String) : PasswordResetStep() {
        override fun createAction(appId: String, clientType: ClientType): ServerAction {
            // Argument order here is token, email, password, unlike the order of the constructor
            // properties.
            return ResetPasswordAction.reset(token, email, password)
        }
    }

    /**
     * Creates a server action for this step
     *
     * @param appId the application id
     * @param clientType the client type
     */
    abstract fun createAction(appId: String, clientType: ClientType): ServerAction

}
