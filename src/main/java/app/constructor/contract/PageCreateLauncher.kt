/*
 * Bridges page creation: register binds PageCreateContract to an activity, and launch sends the
 * page type and template id. Every result, including null, is passed straight to onResult.
 */
package app.constructor.contract

import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import com.zenbefen.android.model.core.enums.PageType

class PageCreateLauncher(private val onResult: (PageCreateResult?) -> Unit) {

    private var launcher: ActivityResultLauncher<PageCreateDTO>? = null

    private fun deliverResult(result: PageCreateResult?) {
        onResult.invoke(result)
    }

    fun launch(pageType: PageType, templateId: Long) {
        // Does nothing if register has not yet been called.
        launcher?.launch(PageCreateDTO(pageType, templateId))
    }

    /**
     * Must run before the activity is STARTED, as AndroidX demands.
     */
    fun register(activity: ComponentActivity) {
        launcher = activity.registerForActivityResult(PageCreateContract()) { deliverResult(it) }
    }
}
