/*
 * Contract that opens the provisioning screen with a device's ID and token, and reads a device ID
 * back from the result.
 */
package app.provisioning3

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import cc.zenbefen.provisioning.activity.DeviceProvisioningActivity

internal class DeviceProvisioningContract : ActivityResultContract<DeviceData, Int?>() {
    override fun createIntent(context: Context, input: DeviceData): Intent {
        val intent = Intent(context, DeviceProvisioningActivity::class.java)
        // Only existing devices get the reconfigure action. A new device opens the screen with no
        // action set.
        if (!input.newDevice) {
            intent.action = "cc.zenbefen.provisioning.WIFI_RECONFIGURE"
        }
        intent.putExtra("deviceId", input.id)
        intent.putExtra("deviceToken", input.token)
        return intent
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Int? {
        // The result code is ignored. A null intent gives null, and a missing extra gives 0.
        return intent?.getIntExtra("deviceId", 0)
    }
}
