package login.contracts

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import cc.zenbefen.login.activity.SignInActivity

/**
 * Used to make a contract for launching [SignInActivity]. Returns the result code
 * the screen finished with.
 */
class SignInContract : ActivityResultContract<Void?, Int>() {

    override fun createIntent(context: Context, input: Void?): Intent =
        Intent(context, SignInActivity::class.java)

    /**
     * Any intent data the screen returns is ignored; callers only get the result code.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): Int {
        return resultCode
    }

}
