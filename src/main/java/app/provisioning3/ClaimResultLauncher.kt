package app.provisioning3

import androidx.activity.ComponentActivity

/**
 * Starts claiming a device by QR code or typed code and reports the tile id it ends with.
 */
interface ClaimResultLauncher {

    /**
     * Must be called before the activity is started; result gets the tile id, or null.
     */
    fun register(componentActivity: ComponentActivity, result: (Int?) -> Unit)

    fun isAvailable(): Boolean

    fun launch()
}
