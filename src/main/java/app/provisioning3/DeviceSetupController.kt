/*
 * Registers the setup contract on an activity and turns each result into one of three caller
 * callbacks, chosen by result code. register must be called before startSetup, or the launch does
 * nothing.
 */
package app.provisioning3

import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher

class DeviceSetupController(
    private val onRestart: () -> Unit,
    private val onRestartAndCopyMeta: (Int) -> Unit,
    private val onClose: () -> Unit
) {
    private var setupLauncher: ActivityResultLauncher<DeviceSetupRequest>? = null

    fun register(activity: ComponentActivity) {
        setupLauncher = activity.registerForActivityResult(DeviceSetupContract()) { result ->
            if (result == null) {
                onClose()
                return@registerForActivityResult
            }
            // Example: code 2 calls onRestart. Code 3 calls onRestartAndCopyMeta with the returned
            // deviceId, or 0 when the intent or extra is absent. Any other code, including cancel,
            // calls onClose.
            when (result.resultCode) {
                2 -> {
                    onRestart()
                }

                3 -> {
                    onRestartAndCopyMeta(result.data?.getIntExtra("deviceId", 0) ?: 0)
                }

                else -> {
                    onClose()
                }
            }
        }
    }

    fun startSetup(deviceId: Int, review: Boolean) {
        // The positional arguments follow DeviceSetupRequest's order: review first, then deviceId.
        setupLauncher?.launch(DeviceSetupRequest(review, deviceId))
    }
}
