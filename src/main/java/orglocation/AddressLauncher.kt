/*
 * Binds AddressContract to a fragment and forwards each result, including null, to the callback.
 * register must run early in the fragment's lifecycle, as the AndroidX result API requires; launch
 * before register does nothing because launcher is still null.
 */
package orglocation

import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import com.zenbefen.android.model.additional.Address

class AddressLauncher(
    private val onLocationCreateResult: (Address?) -> Unit
) {

    private var launcher: ActivityResultLauncher<Void?>? = null

    private fun deliver(location: Address?) {
        onLocationCreateResult.invoke(location)
    }

    fun register(fragment: Fragment) {
        launcher = fragment.registerForActivityResult(AddressContract()) { location ->
            deliver(location)
        }
    }

    fun launch() {
        launcher?.launch(null)
    }

}
