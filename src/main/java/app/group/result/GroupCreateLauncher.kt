/*
 * Wraps a create-group result launcher that runs a callback when the created activity finishes
 * with RESULT_OK. register must be called before launch, because launch does nothing while the
 * launcher is null.
 */
package app.group.result

import android.app.Activity
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment

class GroupCreateLauncher(private val onCreated: () -> Unit) {

    private var launcher: ActivityResultLauncher<Void?>? = null

    fun launch() {
        launcher?.launch(null)
    }

    fun register(fragment: Fragment) {
        // AndroidX requires this registration before the fragment is created, not at the moment of
        // launch.
        launcher = fragment.registerForActivityResult(GroupCreateContract()) { result ->
            handleResult(result)
        }
    }

    private fun handleResult(result: Int?) {
        if (result != null && result == Activity.RESULT_OK) {
            onCreated()
        }
    }
}
