/*
 * Launches PasswordResetActivity with an optional email extra and turns its result into a
 * PasswordResetContractResult.
 */
package login.contracts

import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import cc.zenbefen.login.activity.PasswordResetActivity

class PasswordResetContract : ActivityResultContract<String?, PasswordResetContractResult>() {

    override fun createIntent(context: Context, input: String?): Intent =
        Intent(context, PasswordResetActivity::class.java).apply {
            putExtra("email", input)
        }

    override fun parseResult(resultCode: Int, intent: Intent?): PasswordResetContractResult {
        // The returned email is read only on RESULT_OK; any other code, or a missing intent,
        // yields null next to the raw code.
        val result = if (resultCode == RESULT_OK) {
            intent?.getStringExtra("email")
        } else {
            null
        }
        return PasswordResetContractResult(resultCode, result)
    }

}
