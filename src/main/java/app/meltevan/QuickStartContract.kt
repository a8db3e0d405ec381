/*
 * Opens the quick start screen and returns the created device id, or -1 when the result isn't
 * RESULT_OK, when no intent comes back or when the "deviceId" extra is absent.
 */
package app.meltevan

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import cc.zenbefen.shell.activity.DeviceQuickStartActivity

class QuickStartContract : ActivityResultContract<Void?, Int>() {
    override fun createIntent(context: Context, input: Void?): Intent {
        return Intent(context, DeviceQuickStartActivity::class.java)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Int {
        return if (resultCode == Activity.RESULT_OK) intent?.getIntExtra("deviceId", -1) ?: -1 else -1
    }
}
