/*
 * Registers the manual create contract on an activity and passes every result, including null or
 * -1, unchanged to onCreated; launch does nothing before register.
 */
package app.meltevan

import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher

class ManualCreateLauncher(private val onCreated: (Int?) -> Unit) {
    private var launcher: ActivityResultLauncher<Void?>? = null

    fun register(activity: ComponentActivity) {
        launcher = activity.registerForActivityResult(ManualCreateContract(), ::notifyCreated)
    }

    fun launch() {
        launcher?.launch(null)
    }

    private fun notifyCreated(deviceId: Int?) {
        onCreated(deviceId)
    }
}
