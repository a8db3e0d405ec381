/*
 * Opens the manual create screen and returns its "deviceId" extra whatever the result code: null
 * when no intent comes back, and -1 when the extra is missing.
 */
package app.meltevan

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import cc.zenbefen.shell.activity.JalneTraCreateActivity

class ManualCreateContract : ActivityResultContract<Void?, Int?>() {
    override fun createIntent(context: Context, input: Void?): Intent {
        return Intent(context, JalneTraCreateActivity::class.java)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Int? {
        return intent?.getIntExtra("deviceId", -1)
    }
}
