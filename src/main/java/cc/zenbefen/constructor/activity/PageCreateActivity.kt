/*
 * Runs page creation for the content fragment and hands the new page back to the caller. On a
 * fresh start the view model is reset with a page type and template id read from the intent, and
 * the content fragment goes into the binding's main layout. A CREATE_PAGE listener registered in
 * onPostCreate waits for a successful PageResponse. It then finishes with RESULT_OK and returns
 * the page plus the same type and template id, so the caller gets back what it sent.
 */
package cc.zenbefen.constructor.activity

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.viewModels
import cc.zenbefen.constructor.viewmodel.PageConstructorViewModel
import com.zenbefen.android.model.core.enums.PageType
import com.zenbefen.android.model.protocol.ServerResponse
import com.zenbefen.android.model.protocol.response.page.PageResponse
import app.fragment.injected.PageCreateContentFragment
import com.zenbefen.android.R
import com.zenbefen.android.model.protocol.Action

/**
 * Page create activity. On success the newly created Page is returned in the result data
 * under the key [PageCreateActivity.EXTRA_PAGE].
 */
class PageCreateActivity : PageCreateHiltActivity() {

    private val viewModel: PageConstructorViewModel by viewModels()
    private val pageType: PageType
        get() {
            // From API 33 the typed overload is used; older versions need the deprecated call and
            // a cast.
            val type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getSerializableExtra(PAGE_TYPE, PageType::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent.getSerializableExtra(PAGE_TYPE) as PageType?
            }
            // A missing extra yields WIDGET, so the getter never returns null.
            return type ?: PageType.WIDGET
        }
    private val templateId: Long
        get() {
            // 0 when the caller passed no template id.
            return intent.getLongExtra(TEMPLATE_ID, 0L)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The view model is reset only on a fresh start, so a recreated activity keeps its
        // in-progress page.
        if (supportFragmentManager.fragments.isEmpty()) {
            viewModel.resetNewPage(pageType, templateId)
            supportFragmentManager.beginTransaction()
                .replace(
                    binding.layoutMain.id,
                    PageCreateContentFragment(),
                )
                .commit()
        }
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)

        // Registered after onCreate has set up the fragment; failed responses are ignored here.
        addResponseListener(Action.CREATE_PAGE) { serverResponse: ServerResponse ->
            if (serverResponse.isSuccess) {
                // A successful response that is not a PageResponse leaves the activity open with
                // no result set.
                val response = serverResponse as? PageResponse
                if (response != null) {
                    setResult(
                        RESULT_OK, Intent()
                            .putExtra(EXTRA_PAGE, response.objectBody)
                            .putExtra(PAGE_TYPE, pageType)
                            .putExtra(TEMPLATE_ID, templateId),
                    )
                    finish()
                    overridePendingTransition(
                        R.anim.z_out_animation,
                        R.anim.a_normal,
                    )
                }
            }
        }
    }

    companion object {

        private const val PAGE_TYPE = "pageType"
        private const val TEMPLATE_ID = "templateId"
        /**
         * Public so callers can read the created page from the result intent.
         */
        const val EXTRA_PAGE = "page"

        fun createIntent(context: Context, pageType: PageType, templateId: Long): Intent {
            return Intent(context, PageCreateActivity::class.java)
                .putExtra(PAGE_TYPE, pageType)
                .putExtra(TEMPLATE_ID, templateId)
        }
    }
}
