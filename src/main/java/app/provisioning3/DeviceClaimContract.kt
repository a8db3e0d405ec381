/*
 * Activity result contract that opens the device-claim screen with no input.
 */
package app.provisioning3

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import cc.zenbefen.provisioning.activity.DeviceClaimActivity

class DeviceClaimContract : ActivityResultContract<Void?, Int?>() {
    override fun createIntent(context: Context, input: Void?): Intent {
        return Intent(context, DeviceClaimActivity::class.java)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Int? {
        // The result code is ignored here. A missing intent gives null, and an intent without the
        // extra gives 0.
        return intent?.getIntExtra("deviceId", 0)
    }
}
