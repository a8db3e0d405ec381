/*
 * Draws edge to edge and pads its content view for side navigation bars. It also routes view-model
 * actions to handleAction and rewrites outgoing view intents. Every setContentView overload ends
 * in ensureInsetListener, which installs applyInsets on the content view and requests a fresh
 * inset pass. startActivity merges UTM data into matching deep-link URLs and sends them into
 * WebViewActivity. Both startActivityForResult overloads only merge the UTM data and keep the
 * intent's target.
 */
package cc.zenbefen.core.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import cc.zenbefen.core.utils.getZenbefenApp
import app.util.DeviceUtils
import com.zenbefen.android.model.additional.UrlAction
import app.validation.DeepLinkMatcher
import app.viewmodel.ActivityViewModel

/**
 * Base activity that opens web links in [WebViewActivity] and applies navigation bar insets.
 */
open class UrlActionActivity : AppCompatActivity() {

    private var contentView: View? = null

    private val viewModel: ActivityViewModel by viewModels()

    private val resultCache = LinkedHashMap<String, Any>()

    /**
     * With no view given, uses the first child of android.R.id.content, the root of the inflated
     * layout; if there is no child, no listener is installed.
     */
    private fun ensureInsetListener(view: View? = null) {
        val target = view ?: findViewById<View>(android.R.id.content)?.let {
            (it as? ViewGroup)?.getChildAt(0)
        }
        if (target != null) {
            setupInsetListener(target)
        }
    }

    /**
     * A UrlAction opens in WebViewActivity; other action types are ignored here and left to
     * overrides.
     */
    open fun handleAction(any: Any) {
        if (any is UrlAction) {
            WebViewActivity.openUrlFromActivity(this, any.url, any.title)
        }
    }

    protected open fun applyInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // Tablets get no horizontal padding, and the insets pass through unchanged.
        return if (DeviceUtils.isTablet(this.baseContext)) {
            v.setPadding(0, v.paddingTop, 0, v.paddingBottom)
            insets
        } else {
            val systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
            // A right inset means the navigation bar sits on the right edge; e.g. a right inset of
            // 126 px gives right padding 126 and left 0, and top and bottom padding are kept. The
            // right side is checked before the left.
            if (systemBarsInsets.right > 0) {
                v.setPadding(0, v.paddingTop, systemBarsInsets.right, v.paddingBottom)
                // The returned insets, which child views receive, report navigation bars as not
                // visible.
                WindowInsetsCompat.Builder(insets)
                    .setVisible(WindowInsetsCompat.Type.navigationBars(), false)
                    .build()
            } else if (systemBarsInsets.left > 0) {
                v.setPadding(systemBarsInsets.left, v.paddingTop, 0, v.paddingBottom)
                WindowInsetsCompat.Builder(insets)
                    .setVisible(WindowInsetsCompat.Type.navigationBars(), false)
                    .build()
            } else {
                // With the navigation bar at the bottom or absent, horizontal padding is cleared
                // and no bottom inset is added here.
                v.setPadding(0, v.paddingTop, 0, v.paddingBottom)

                insets
            }
        }
    }

    protected open fun setupInsetListener(view: View) {
        contentView = view
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets -> applyInsets(v, insets) }
        // Request inset
        ViewCompat.requestApplyInsets(view)
    }

    open fun closeScreen() {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Content is laid out behind the system bars, so insets have to be applied by hand in
        // applyInsets.
        WindowCompat.setDecorFitsSystemWindows(window, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        resultCache.clear()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)

        // Observed with this activity as lifecycle owner, so actions are delivered only while it
        // is at least started.
        viewModel.actions.observe(this) {
            handleAction(it)
        }
    }

    override fun setContentView(view: View) {
        super.setContentView(view)
        ensureInsetListener(view)
    }

    override fun startActivity(intent: Intent) {
        if (Intent.ACTION_VIEW == intent.action) {
            val uri = intent.data
            // Only URLs accepted by DeepLinkMatcher are rewritten or redirected; all others start
            // normally.
            if (uri != null && DeepLinkMatcher.getInstance().isValid(uri.toString())) {
                val urlString = uri.toString()
                // Play Store links skip both the UTM merge and the web view redirect.
                if (!urlString.startsWith("https://play.google.com")) {
                    val appsFlyerData = getZenbefenApp(this).getUtmData()
                    if (appsFlyerData != null) {
                        // The UTM-merged URI replaces the intent's data, and the redirect below
                        // uses that merged value.
                        intent.data = appsFlyerData.applyToIfNotAvailable(uri)
                    }
                    // Intents already targeting WebViewActivity start as given. Any other intent
                    // is never started; its URL is opened in WebViewActivity instead.
                    if (intent.component?.className != WebViewActivity::class.java.name) {
                        WebViewActivity.openUrl(this, (intent.data ?: uri).toString())
                        return
                    }

                    super.startActivity(intent)
                    return
                }
            }

            super.startActivity(intent)
        } else {
            super.startActivity(intent)
        }
    }

    /**
     * Unlike startActivity, view intents here are never redirected and Play Store links are not
     * excluded; only UTM data is merged into matching URIs.
     */
    override fun startActivityForResult(intent: Intent, requestCode: Int) {
        if (Intent.ACTION_VIEW == intent.action) {
            val appsFlyerData = getZenbefenApp(this).getUtmData()
            if (appsFlyerData != null) {
                val uri = intent.data
                if (uri != null && DeepLinkMatcher.getInstance().isValid(uri.toString())) {
                    intent.data = appsFlyerData.applyToIfNotAvailable(uri)
                }
            }
        }
        super.startActivityForResult(intent, requestCode)
    }

    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        ensureInsetListener()
    }

    override fun setContentView(view: View, params: ViewGroup.LayoutParams) {
        super.setContentView(view, params)
        ensureInsetListener(view)
    }

    /**
     * Same rewriting as the two-argument overload, with options passed through.
     */
    override fun startActivityForResult(intent: Intent, requestCode: Int, options: Bundle?) {
        if (Intent.ACTION_VIEW == intent.action) {
            val appsFlyerData = getZenbefenApp(this).getUtmData()
            if (appsFlyerData != null) {
                val uri = intent.data
                if (uri != null && DeepLinkMatcher.getInstance().isValid(uri.toString())) {
                    intent.data = appsFlyerData.applyToIfNotAvailable(uri)
                }
            }
        }
        super.startActivityForResult(intent, requestCode, options)
    }
}
