/*
 * Shows a welcome page for one tile and page, passed as intent extras, and logs one analytics
 * screen event for that page. createIntent stores the tile and page ids. onCreate attaches a
 * WelcomePageFragment that receives both ids. onPostCreate looks up the page's analytics title and
 * tracks it. The analyticsSent flag is saved in onSaveInstanceState and read back in onPostCreate,
 * so a recreated activity does not log the event again.
 */
package cc.zenbefen.pages.activity

import com.zenbefen.android.R

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import com.zenbefen.android.model.core.enums.PageType
import app.ui.layout.getZenbefenApp as getApp
import app.ui.layout.getDashboardRepository
import dagger.hilt.android.AndroidEntryPoint
import fragments.WelcomePageFragment

@AndroidEntryPoint
class WelcomePageDashboardActivity : HiltWelcomePageDashboardActivity() {

    companion object {

        /**
         * The extra keys must match the ones getTileId and getPageId read back.
         */
        fun createIntent(context: Context, tileId: Int, pageId: Int): Intent {
            val intent = Intent(context, WelcomePageDashboardActivity::class.java)
            intent.putExtra("page_id", pageId)
            intent.putExtra("tile_id", tileId)
            return intent
        }
    }

    /**
     * Set to true once the event is tracked, and kept across recreation through the saved-state
     * bundle.
     */
    private var analyticsSent: Boolean = false

    /**
     * Returns -1 when the extra is missing, and that -1 then goes into the fragment arguments and
     * the template lookup.
     */
    private fun getTileId(): Int {
        return intent.getIntExtra("tile_id", -1)
    }

    private fun getPageId(): Int {
        return intent.getIntExtra("page_id", -1)
    }

    override fun finish() {
        super.finish()
        // Called after super.finish so the stay / slide_out_top pair replaces the default
        // transition for this close.
        overridePendingTransition(R.anim.stay, R.anim.slide_out_top)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_template)

        // After recreation the fragment manager restores the earlier fragment, so adding only when
        // it is empty avoids a second copy.
        if (supportFragmentManager.fragments.isEmpty()) {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.add(
                R.id.page_content, WelcomePageFragment().apply {
                    // The tile id is passed under the key device_id, not tile_id.
                    arguments = bundleOf("device_id" to getTileId(), "page_id" to getPageId())
                }
            )
            transaction.commit()
        }
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)

        // savedInstanceState is null on first creation, so the flag starts false there.
        analyticsSent = savedInstanceState?.getBoolean("analytics_sent") ?: false
        if (analyticsSent) {
            return
        }

        // Any null along this chain, or a null or empty title, leaves analyticsSent false, so
        // nothing is tracked.
        val templates = getDashboardRepository().tiles
        if (templates != null) {
            val template = templates.getTileTemplateByDeviceId(getTileId())
            if (template != null) {
                val page = template.getPage(PageType.WIDGET, getPageId())
                if (page != null) {
                    val analyticsSettings = page.analytics
                    if (analyticsSettings != null) {
                        val screen = analyticsSettings.title
                        if (!screen.isNullOrEmpty()) {
                            // Without user properties only the title is sent; otherwise each map
                            // entry becomes one Bundle entry, so {plan=pro} gives a bundle with
                            // key plan.
                            val metaParams = getApp().accountRepository.userProperties
                            if (metaParams == null) {
                                getApp().sessionTracker.trackEvent(analyticsSettings.title!!)
                            } else {
                                getApp().sessionTracker.trackEventWithBundle(
                                    analyticsSettings.title!!,
                                    bundleOf(*metaParams.map { Pair(it.key, it.value) }.toTypedArray())
                                )
                            }

                            analyticsSent = true
                        }
                    }
                }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Read back in onPostCreate to skip a repeated event.
        outState.putBoolean("analytics_sent", analyticsSent)
    }
}
