/*
 * Connects page selection to a fragment: register binds the contract, launch sends the ids, and
 * the callback receives the page id, -1 or null unchanged.
 */
package app.constructor.contract

import androidx.fragment.app.Fragment
import androidx.activity.result.ActivityResultLauncher

class PageSelectLauncher(private val onResult: (Int?) -> Unit) {

    private var launcher: ActivityResultLauncher<PageSelectDTO>? = null

    private fun deliverResult(integer: Int?) {
        onResult.invoke(integer)
    }

    /**
     * Has no effect unless register has already stored a launcher.
     */
    fun launch(templateId: Long, currentPageId: Int?, selectedPageId: Int?) {
        launcher?.launch(
            PageSelectDTO(
                templateId = templateId,
                currentPageId = currentPageId,
                selectedPageId = selectedPageId
            )
        )
    }

    /**
     * The fragment must register before it is STARTED, or AndroidX throws.
     */
    fun register(fragment: Fragment) {
        launcher = fragment.registerForActivityResult(PageSelectContract()) { deliverResult(it) }
    }
}
