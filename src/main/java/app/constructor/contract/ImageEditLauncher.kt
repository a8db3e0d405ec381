/*
 * Registers ImageEditContract on a fragment and passes successful results to onResult as id and
 * URL; launch is ignored until register has run.
 */
package app.constructor.contract

import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import com.zenbefen.android.R

class ImageEditLauncher(private val onResult: (Int, String?) -> Unit) {

    private var launcher: ActivityResultLauncher<ImageEditContractDTO>? = null

    fun launch(imageId: Int = 0, titleResId: Int = R.string.automation_image_edit_title, imageUrl: String? = null) {
        launcher?.launch(ImageEditContractDTO(imageId, titleResId, imageUrl))
    }

    fun register(fragment: Fragment) {
        // Must run before the fragment is started, as AndroidX requires for result registration.
        launcher = fragment.registerForActivityResult(ImageEditContract(), this::handleResult)
    }

    private fun handleResult(result: Pair<Int, String?>?) {
        if (result != null) onResult(result.first, result.second)
    }
}
