/*
 * Contract that opens the device setup screen for a device ID, optionally in review mode, and
 * hands back the raw result code and intent.
 */
package app.provisioning3

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContract
import cc.zenbefen.provisioning.activity.DeviceSetupActivity

class DeviceSetupContract : ActivityResultContract<DeviceSetupRequest, ActivityResult>() {
    override fun createIntent(context: Context, input: DeviceSetupRequest): Intent {
        val intent = Intent(context, DeviceSetupActivity::class.java)
        // Review requests are marked only by the intent action. Non-review requests carry no
        // action.
        if (input.review) {
            intent.action = "cc.zenbefen.appexport.SETUP_REVIEW"
        }
        intent.putExtra("deviceId", input.deviceId)
        return intent
    }

    override fun parseResult(resultCode: Int, intent: Intent?): ActivityResult {
        // Nothing is parsed here, so DeviceSetupController chooses by result code and reads the
        // extras itself.
        return ActivityResult(resultCode, intent)
    }
}
