/*
 * Adapts DeviceActivity to the activity result API, building its intent from a DeviceViewRequest
 * and returning the result code.
 */
package app.deviceview

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import cc.zenbefen.device.activity.DeviceActivity

class DeviceViewContract : ActivityResultContract<DeviceViewRequest, Int>() {

    override fun createIntent(context: Context, input: DeviceViewRequest): Intent {
        return DeviceActivity.createIntent(context, input.deviceId, input.logEvent)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Int {
        // The returned intent is ignored, so callers only see the code.
        return resultCode
    }

}
