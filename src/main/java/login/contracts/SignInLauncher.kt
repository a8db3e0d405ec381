package login.contracts

import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment

/**
 * Helper class for delegation of method result handling
 *
 * Use `register` function within the Fragment onCreate method and
 * launch the sign-in screen via `launch` func somewhere. `onResult` is
 * called when the screen finishes with result code 2.
 *
 */
class SignInLauncher(onResult: (() -> Unit)?) {

    private val onResult: (() -> Unit)?
    private var signInLauncher: ActivityResultLauncher<Void?>? = null

    init {
        this.onResult = onResult
    }

    private fun handleResult(resultCode: Int?) {
        // Only result code 2 calls onResult; RESULT_OK (-1) and RESULT_CANCELED (0) are both
        // ignored.
        if (resultCode == 2) {
            onResult?.invoke()
        }
    }

    fun register(fragment: Fragment) {
        this.signInLauncher =
            fragment.registerForActivityResult(SignInContract(), ::handleResult)
    }

    fun launch() {
        // No-op until register has been called, since the launcher stays null.
        signInLauncher?.launch(null)
    }
}
