/*
 * Shows the page list for one template by hosting a SettingsFragment and answering its page
 * callbacks. Selecting a page goes through a PageCreateLauncher. For any page except a web welcome
 * page, the launcher's result opens the widget list after 800 ms on a main-thread handler.
 * Destroying the activity drops that pending start. A page-create request launches a support
 * intent, and whatever comes back rebuilds the fragment.
 */
package cc.zenbefen.constructor.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.activity.result.contract.ActivityResultContracts
import app.constructor.contract.PageCreateLauncher
import app.fragment.injected.SettingsFragment
import app.fragment.injected.SettingsFragment.PageListener
import com.zenbefen.android.model.core.enums.PageType
import com.zenbefen.android.model.core.enums.WelcomePageType
import app.callbacks.FirstTimeExperienceHost
import javax.inject.Inject

class PageListActivity : PageListHiltActivity(), PageListener {

    companion object {

        fun createIntent(context: Context, templateId: Long): Intent {
            val intent = Intent(context, PageListActivity::class.java)
            intent.putExtra("templateId", templateId)
            return intent
        }
    }

    @Inject
    lateinit var firstTimeExperienceHost: FirstTimeExperienceHost

    /**
     * This is read from the intent on each access, and a missing extra yields 0.
     */
    private val templateId: Long
        get() = intent.getLongExtra("templateId", 0)

    /**
     * Any result, a cancel included, replaces the current fragment with a fresh one for the same
     * template.
     */
    private val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        activityResultRegistry
    ) {
        showPageFragment()
    }

    private val pageActionHandler = PageCreateLauncher {
        // A null result means nothing was chosen, so nothing is opened.
        val result = it ?: return@PageCreateLauncher
        val page = result.page
        if (page != null && page.welcomePageType != WelcomePageType.WEB_PAGE) {
            mainHandler.postDelayed({
                val intent = WidgetListActivity.getPageIntent(
                    this,
                    result.templateId, page.id, result.pageType
                )
                startActivity(intent)
            }, 800)
        }
    }

    private val mainHandler: Handler by lazy {
        Handler(Looper.getMainLooper())
    }

    /**
     * The launcher is registered during construction, so it is hooked up before onCreate runs.
     */
    init {
        pageActionHandler.register(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After recreation the restored fragment is kept, instead of stacking a second one on top.
        if (supportFragmentManager.fragments.isEmpty()) {
            showPageFragment()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // This cancels a widget-list start still waiting out its 800 ms delay, so it cannot fire
        // after the activity is gone.
        mainHandler.removeCallbacksAndMessages(null)
    }

    override fun onResumeFragments() {
        super.onResumeFragments()
        firstTimeExperienceHost.onPrepare(this, "pages")
    }

    private fun showPageFragment() {
        val fm = supportFragmentManager
        val fragment = SettingsFragment.newInstance(templateId)
        val transaction = fm.beginTransaction()
        transaction.replace(binding.contentFrame.id, fragment)
        transaction.commit()
    }

    override fun onPageSelected(pageId: Long, pageType: PageType) {
        pageActionHandler.launch(pageType, pageId)
    }

    override fun onPageCreateRequested(pageId: Long, pageType: PageType) {
        // When no support intent is available, the call returns without launching anything.
        resultLauncher.launch(intentProvider.createSupportIntent(baseContext) ?: return)
    }

}
