/*
 * Binds CreateLocationContract to a fragment and passes every result, null included, to the
 * callback. Call register early in the fragment's lifecycle as the AndroidX result API requires;
 * launch before register is a silent no-op since launcher is null.
 */
package orglocation

import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import com.zenbefen.android.model.core.organization.OrgLocation

class OrgLocationLauncher(
    private val onLocationCreateResult: (OrgLocation?) -> Unit
) {

    private var launcher: ActivityResultLauncher<Void?>? = null

    private fun deliver(location: OrgLocation?) {
        onLocationCreateResult.invoke(location)
    }

    fun register(fragment: Fragment) {
        launcher = fragment.registerForActivityResult(CreateLocationContract()) { location ->
            deliver(location)
        }
    }

    fun launch() {
        launcher?.launch(null)
    }
}
