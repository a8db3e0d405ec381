/*
 * Holds a launcher for product creation: register it on an activity first, then launch to deliver
 * the returned id or null to onResult.
 */
package app.constructor.contract

import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher

class ProductCreateLauncher(private val onResult: (Int?) -> Unit) {

    private var launcher: ActivityResultLauncher<Void?>? = null

    private fun deliverResult(integer: Int?) {
        onResult.invoke(integer)
    }

    fun launch() {
        // The contract needs no input, so null is passed.
        launcher?.launch(null)
    }

    fun register(activity: ComponentActivity) {
        launcher = activity.registerForActivityResult(ProductCreateContract()) {
            deliverResult(it)
        }
    }
}
