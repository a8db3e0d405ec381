/*
 * Starts PageCreateActivity for a page type and template, then rebuilds a PageCreateResult from
 * the reply. It returns null unless the code is RESULT_OK and both the page type and page extras
 * are present.
 */
package app.constructor.contract

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import cc.zenbefen.constructor.activity.PageCreateActivity
import app.util.getIntentParcelable
import com.zenbefen.android.model.core.Page
import com.zenbefen.android.model.core.enums.PageType

class PageCreateContract : ActivityResultContract<PageCreateDTO, PageCreateResult?>() {

    override fun createIntent(context: Context, input: PageCreateDTO): Intent {
        return PageCreateActivity.createIntent(context, input.pageType, input.templateId)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): PageCreateResult? {
        return if (resultCode != Activity.RESULT_OK) {
            null
        } else {
            if (intent == null) return null
            // From API 33 the typed getSerializableExtra is used; the untyped form is deprecated
            // there, so older versions cast instead.
            val pageType = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                intent.getSerializableExtra("pageType", PageType::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent.getSerializableExtra("pageType") as PageType?
            } ?: return null

            val page = intent.getIntentParcelable("page", Page::class.java) ?: return null
            // A missing templateId extra reads as 0.
            val templateId = intent.getLongExtra("templateId", 0L)
            PageCreateResult(pageType, page, templateId)
        }
    }
}
