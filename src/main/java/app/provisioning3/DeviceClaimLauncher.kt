/*
 * Registers the claim contract on an activity and launches it, passing the parsed device ID to the
 * caller's callback. register must run before launch.
 */
package app.provisioning3

import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher

class DeviceClaimLauncher : ClaimResultLauncher {

    private var launcher: ActivityResultLauncher<Void?>? = null

    override fun register(
        componentActivity: ComponentActivity,
        result: (Int?) -> Unit
    ) {
        launcher = componentActivity.registerForActivityResult(DeviceClaimContract()) {
            result(it)
        }
    }

    override fun isAvailable(): Boolean {
        return true
    }

    override fun launch() {
        // This does nothing if register was never called, because the launcher is still null.
        this.launcher?.launch(null)
    }
}
