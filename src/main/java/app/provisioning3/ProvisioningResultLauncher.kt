package app.provisioning3

import androidx.activity.ComponentActivity
import com.zenbefen.android.model.core.Device

/**
 * Starts Wi-Fi provisioning of a device and reports the tile id it ends with.
 */
interface ProvisioningResultLauncher {

    /**
     * Must be called before the activity is started; result gets the tile id, or null.
     */
    fun register(componentActivity: ComponentActivity, result: (Int?) -> Unit)

    fun isAvailable(): Boolean

    /**
     * Reconfigures the Wi-Fi of an existing device.
     */
    fun launchWithToken(id: Int, deviceToken: String)

    /**
     * Provisions a new device that the server has just created.
     */
    fun launchWithDevice(device: Device)
}
