package app.di

import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentActivity

/**
 * The biometric lock: when enabled, an activity coming to the front first opens the unlock
 * screen that createIntent builds, which prompts for a biometric or the device credential.
 */
interface BiometricHandler {
    val enabled: Boolean

    /**
     * True while the unlock is due (the app went to the background while enabled).
     */
    val pending: Boolean

    fun setEnabled(enabled: Boolean)

    fun setPending(pending: Boolean)

    fun canAuthenticate(): Boolean

    fun startPrompt(
        activity: FragmentActivity,
        success: () -> Unit,
        logout: () -> Unit,
        failure: (CharSequence?) -> Unit,
    )

    fun authenticate(context: Context)

    fun createIntent(context: Context): Intent
}
