/*
 * Shows a widget page for one tile and page, logs one analytics event for it, and closes when that
 * device stops being shared. createIntent stores the ids and a PageAppearanceAnimation, with
 * SLIDE_TO_TOP as the default. The same animation extra picks the exit transition in finish and is
 * passed to the fragment. onPostCreate tracks the page's analytics title once and records this in
 * analyticsSent, which onSaveInstanceState keeps across recreation. It also registers a response
 * listener on every creation, whatever that flag holds.
 */
package cc.zenbefen.pages.activity

import com.zenbefen.android.R

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.core.os.bundleOf
import com.zenbefen.android.model.core.enums.PageType
import com.zenbefen.android.model.core.widget.controllers.PageAppearanceAnimation
import com.zenbefen.android.model.protocol.response.device.DeleteShareNotificationResponse
import app.ui.layout.getZenbefenApp as getApp
import app.ui.layout.getDashboardRepository
import dagger.hilt.android.AndroidEntryPoint
import fragments.WidgetPageFragment
import app.util.toBundle

@AndroidEntryPoint
class WidgetPageDashboardActivity : HiltWidgetPageDashboardActivity() {

    companion object {

        fun createIntent(
            context: Context, tileId: Int, pageId: Int,
            pageAppearanceAnimation: PageAppearanceAnimation = PageAppearanceAnimation.SLIDE_TO_TOP,
        ): Intent {
            val intent = Intent(context, WidgetPageDashboardActivity::class.java)
            intent.putExtra("page_id", pageId)
            intent.putExtra("tile_id", tileId)
            // The enum is stored as a Serializable extra, so finish and onCreate must read it back
            // with getSerializableExtra.
            intent.putExtra("page_animation", pageAppearanceAnimation)
            return intent
        }
    }

    private var analyticsSent: Boolean = false

    /**
     * Returns -1 when the extra is missing.
     */
    private fun getTileId(): Int {
        return intent.getIntExtra("tile_id", -1)
    }

    private fun getPageId(): Int {
        return intent.getIntExtra("page_id", -1)
    }

    override fun finish() {
        super.finish()
        // From API 33 (TIRAMISU) the typed overload is used; older versions use the untyped call
        // and a cast.
        val pageAppearanceAnimation = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra("page_animation", PageAppearanceAnimation::class.java)
        } else {
            intent.getSerializableExtra("page_animation") as PageAppearanceAnimation?
        }
        // A missing extra keeps the system's default transition; SLIDE_TO_TOP uses slide_out_top,
        // and any other value uses slide_out_right.
        if (pageAppearanceAnimation != null) {
            if (pageAppearanceAnimation == PageAppearanceAnimation.SLIDE_TO_TOP) {
                overridePendingTransition(R.anim.stay, R.anim.slide_out_top)
            } else {
                overridePendingTransition(R.anim.stay, R.anim.slide_out_right)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_template)

        // Only adds the fragment when none exists, because after recreation the fragment manager
        // restores the earlier one.
        if (supportFragmentManager.fragments.isEmpty()) {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.add(
                R.id.page_content, WidgetPageFragment().apply {
                    // The tile id goes under device_id, and a missing animation extra falls back
                    // to SLIDE_TO_TOP here, unlike in finish.
                    arguments = bundleOf(
                        "device_id" to getTileId(), "page_id" to getPageId(),
                        "page_animation" to ((if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            intent.getSerializableExtra("page_animation", PageAppearanceAnimation::class.java)
                        } else {
                            intent.getSerializableExtra("page_animation") as PageAppearanceAnimation?
                        }) ?: PageAppearanceAnimation.SLIDE_TO_TOP)
                    )
                }
            )
            transaction.commit()
        }
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)

        // Null state on first creation gives false; a restored true skips the whole lookup.
        analyticsSent = savedInstanceState?.getBoolean("analytics_sent") ?: false
        if (!analyticsSent) {
            // Any null lookup step, or a null or empty title, leaves the flag false.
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
                                // Without user properties only the title is tracked; otherwise the
                                // properties go along as a bundle.
                                val metaParams = getApp().accountRepository.userProperties
                                if (metaParams == null) {
                                    getApp().sessionTracker.trackEvent(analyticsSettings.title!!)
                                } else {
                                    getApp().sessionTracker.trackEventWithBundle(
                                        analyticsSettings.title!!,
                                        metaParams.toBundle()
                                    )
                                }

                                analyticsSent = true
                            }
                        }
                    }
                }
            }
        }

        // Leave the page once this device is no longer shared
        addResponseListener(185) {
            // Other response types are ignored, and the device id is compared with the tile id
            // from the intent, so shares of other devices do not close this page.
            if (it is DeleteShareNotificationResponse) {
                if (!it.isShared && it.deviceId == getTileId()) {
                    // RESULT_CANCELED tells the caller the page closed because of the unshare and
                    // not through normal navigation.
                    setResult(Activity.RESULT_CANCELED)
                    finish()
                }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Read back in onPostCreate to avoid a second event.
        outState.putBoolean("analytics_sent", analyticsSent)
    }
}
