/*
 * Launches page selection with a template id, current page and selected page, and returns the
 * chosen page id.
 */
package app.constructor.contract

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import cc.zenbefen.constructor.activity.PageSelectActivity

class PageSelectContract : ActivityResultContract<PageSelectDTO, Int?>() {

    override fun createIntent(context: Context, input: PageSelectDTO): Intent {
        return PageSelectActivity.createIntent(
            context,
            input.templateId,
            input.currentPageId,
            input.selectedPageId
        )
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Int? {
        // Yields null when no intent comes back, and -1 when the intent lacks pageIdSel; the
        // result code is ignored.
        return intent?.getIntExtra("pageIdSel", -1)
    }
}
