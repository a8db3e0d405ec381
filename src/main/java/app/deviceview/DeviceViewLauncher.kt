/*
 * Opens the device screen through a fragment-registered launcher and calls onDeleted when that
 * screen finishes with result code 2; launch does nothing until register has run.
 */
package app.deviceview

import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import com.zenbefen.android.model.core.device.LogEvent

class DeviceViewLauncher(
    private val onDeleted: () -> Unit,
) {

    private var launcher: ActivityResultLauncher<DeviceViewRequest>? = null

    fun launch(deviceId: Int, logEvent: LogEvent? = null) {
        launcher?.launch(DeviceViewRequest(deviceId, logEvent))
    }

    fun register(fragment: Fragment) {
        // AndroidX requires this registration before the fragment is created.
        launcher = fragment.registerForActivityResult(DeviceViewContract()) { onResult(it) }
    }

    private fun onResult(result: Int?) {
        when (result) {
            // result code 2: the device was deleted in the device screen
            2 -> {
                onDeleted()
            }
        }
    }

}
