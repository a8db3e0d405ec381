/*
 * Wraps AndroidX BiometricPrompt as a BiometricHandler that locks the app behind a weak biometric
 * or the device credential. The enabled flag is stored in AppPreferences, and the pending flag is
 * kept only in memory. Callers pass an activity and the three outcome callbacks to startPrompt,
 * then call authenticate to show the dialog.
 */
package app.biometric

import android.content.Context
import android.content.Intent
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.zenbefen.android.AppPreferences
import app.di.BiometricHandler

class BiometricLock(context: Context, private val intent: (Context) -> Intent) : BiometricHandler {

    private val biometricManager = BiometricManager.from(context)

    private var enabledState: Boolean = false
    private var pendingFlag: Boolean = false

    private lateinit var biometricPrompt: BiometricPrompt

    /**
     * Read from preferences on every access, so this never returns the in-memory enabledState.
     */
    override val enabled: Boolean
        get() {
            return AppPreferences.getInstance().isBiometricEnabled()
        }

    override val pending: Boolean
        get() {
            return pendingFlag
        }

    override fun setEnabled(enabled: Boolean) {
        AppPreferences.getInstance().setBiometricEnabled(enabled)
        enabledState = enabled
    }

    override fun setPending(pending: Boolean) {
        this.pendingFlag = pending
    }

    override fun canAuthenticate(): Boolean {
        // Only BIOMETRIC_SUCCESS returns true outright; every other status, listed here or not,
        // falls back to the stored preference, so an enabled lock reports true even when the
        // device has no usable credential.
        when (biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK or BiometricManager.Authenticators.DEVICE_CREDENTIAL)) {
            BiometricManager.BIOMETRIC_SUCCESS -> return true
            BiometricManager.BIOMETRIC_ERROR_UNSUPPORTED, BiometricManager.BIOMETRIC_STATUS_UNKNOWN -> return enabled
        }
        return enabled
    }

    override fun startPrompt(
        activity: FragmentActivity,
        success: () -> Unit,
        logout: () -> Unit,
        failure: (CharSequence?) -> Unit,
    ) {
        // Must run before authenticate, because biometricPrompt is lateinit and reading it earlier
        // throws UninitializedPropertyAccessException; callbacks are delivered on the activity's
        // main executor.
        biometricPrompt = BiometricPrompt(
            activity,
            ContextCompat.getMainExecutor(activity),
            BiometricCallback(logout, failure, success),
        )
    }

    override fun authenticate(context: Context) {
        // Allows the same authenticators that canAuthenticate checks; with confirmation not
        // required, a passive biometric completes without an extra tap.
        val promptInfo = BiometricPrompt.PromptInfo.Builder()
            .setTitle(context.getString(ResourceIds.resourceId))
            .setAllowedAuthenticators(
                BiometricManager.Authenticators.BIOMETRIC_WEAK or
                    BiometricManager.Authenticators.DEVICE_CREDENTIAL,
            )
            .setConfirmationRequired(false)

        biometricPrompt.authenticate(promptInfo.build())
    }

    override fun createIntent(context: Context): Intent {
        return intent(context)
    }

    private class BiometricCallback(
        private val logout: () -> Unit,
        private val failure: (CharSequence?) -> Unit,
        val success: () -> Unit,
    ) : BiometricPrompt.AuthenticationCallback() {

        override fun onAuthenticationError(
            errorCode: Int,
            errString: CharSequence,
        ) {
            // A user cancel reports failure with no message, the negative button logs out, and any
            // other error code passes the library's error text to failure.
            when (errorCode) {
                BiometricPrompt.ERROR_USER_CANCELED -> {
                    failure(null)
                }
                BiometricPrompt.ERROR_NEGATIVE_BUTTON -> {
                    logout()
                }
                else -> {
                    failure(errString)
                }
            }
        }

        override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
            success()
        }

        override fun onAuthenticationFailed() {
            failure(null)
        }
    }
}
