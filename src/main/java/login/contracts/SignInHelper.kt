package login.contracts

import android.app.Activity
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher

/**
 * Helper class for delegation of method result handling
 *
 * Use `register` function within the Activity onCreate method and
 * launch a reset screen via `launch` func somewhere. On a successful reset
 * the email is delivered in `onResult` callback to event handler.
 *
 */
class SignInHelper(onResult: ((String?) -> Unit)?) {

    private val onResult: ((String?) -> Unit)?
    private var resetLauncher: ActivityResultLauncher<String?>? = null

    init {
        this.onResult = onResult
    }

    fun launch(email: String?) {
        // Does nothing until register has been called, because the launcher stays null.
        resetLauncher?.launch(email)
    }

    fun register(activity: ComponentActivity) {
        this.resetLauncher =
            activity.registerForActivityResult(PasswordResetContract(), ::handleResult)
    }

    private fun handleResult(result: PasswordResetContractResult) {
        // Non-OK results are dropped, so onResult never fires for a cancelled reset, but the email
        // it receives can still be null.
        if (result.resultCode == Activity.RESULT_OK) {
            onResult?.invoke(result.email)
        }
    }

}
