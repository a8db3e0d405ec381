/*
 * Opens an existing Page for editing and closes the screen once it is deleted. createIntent stores
 * the page, its type and a template id. On a fresh start all three go to the view model's
 * loadPage, and the edit fragment goes into the binding's main layout. A DELETE_PAGE listener
 * added in onPostCreate finishes with result code 2 and a closing animation when deletion
 * succeeds.
 */
package cc.zenbefen.constructor.activity

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.viewModels
import cc.zenbefen.constructor.viewmodel.PageConstructorViewModel
import com.zenbefen.android.model.core.Page
import com.zenbefen.android.model.core.enums.PageType
import app.fragment.injected.PageEditContentFragment
import com.zenbefen.android.R
import com.zenbefen.android.model.protocol.Action
import app.util.getIntentParcelable

/**
 * Activity for Page edit. To start it create an intent with [createIntent].
 */
class PageEditActivity : PageEditHiltActivity() {

    private val viewModel: PageConstructorViewModel by viewModels()

    /**
     * The page is stored under the key "template".
     */
    private val page: Page?
        get() = intent.getIntentParcelable(TEMPLATE, Page::class.java)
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
            // A missing extra yields WIDGET.
            return type ?: PageType.WIDGET
        }
    private val templateId: Long
        get() {
            return intent.getLongExtra(TEMPLATE_ID, 0L)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Skipped on recreation; if the page extra is missing, nothing is loaded or attached.
        if (supportFragmentManager.fragments.isEmpty()) {
            page?.let {
                viewModel.loadPage(it, pageType, templateId)
                supportFragmentManager.beginTransaction()
                    .replace(
                        binding.layoutMain.id,
                        PageEditContentFragment(),
                    )
                    .commit()
            }
        }
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)

        // Only success is handled, so a failed delete leaves the editor open with no message.
        addResponseListener(Action.DELETE_PAGE) { response ->
            if (response.isSuccess) {
                // Result code 2, not RESULT_OK, tells the caller that the page was deleted.
                setResult(2)
                finish()
                overridePendingTransition(
                    R.anim.z_out_animation,
                    R.anim.a_normal,
                )
            }
        }
    }

    companion object {

        private const val TEMPLATE = "template"
        private const val PAGE_TYPE = "pageType"

        private const val TEMPLATE_ID = "templateId"

        fun createIntent(context: Context, page: Page, pageType: PageType, templateId: Long): Intent {
            return Intent(context, PageEditActivity::class.java)
                .putExtra(TEMPLATE, page)
                .putExtra(PAGE_TYPE, pageType)
                .putExtra(TEMPLATE_ID, templateId)
        }
    }
}
