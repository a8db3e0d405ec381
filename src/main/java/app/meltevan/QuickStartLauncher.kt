/*
 * Wraps the quick start contract so that onCreated runs only for ids of zero or more; cancelled or
 * incomplete runs yield -1 and are dropped. Calling launch does nothing until register has run.
 */
package app.meltevan

import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher

/**
 * Must be registered before the activity reaches STARTED.
 */
class QuickStartLauncher(private val onCreated: (Int) -> Unit) {
    private var launcher: ActivityResultLauncher<Void?>? = null

    fun register(activity: ComponentActivity) {
        launcher = activity.registerForActivityResult(QuickStartContract(), ::notifyIfValid)
    }

    fun launch() {
        launcher?.launch(null)
    }

    private fun notifyIfValid(deviceId: Int) {
        if (deviceId >= 0) {
            onCreated.invoke(deviceId)
        }
    }
}
