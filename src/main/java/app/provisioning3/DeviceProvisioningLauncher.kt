/*
 * Launches the provisioning contract for an existing device by ID and token, or for a new Device
 * object. The returned device ID goes to the registered callback.
 */
package app.provisioning3

import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import com.zenbefen.android.model.core.Device

class DeviceProvisioningLauncher : ProvisioningResultLauncher {

    private var launcher: ActivityResultLauncher<DeviceData>? = null

    override fun register(
        componentActivity: ComponentActivity,
        result: (Int?) -> Unit
    ) {
        launcher = componentActivity.registerForActivityResult(DeviceProvisioningContract()) {
            result(it)
        }
    }

    override fun isAvailable(): Boolean {
        return true
    }

    override fun launchWithToken(id: Int, deviceToken: String) {
        // newDevice is false here, so the contract adds the reconfigure action.
        launcher?.launch(DeviceData(id, deviceToken, false))
    }
    override fun launchWithDevice(device: Device) {
        // The device's token must be non-null, because the !! throws otherwise. Like
        // launchWithToken, this does nothing before register.
        launcher?.launch(DeviceData(device.id, device.token!!, true))
    }
}
