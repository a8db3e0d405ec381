package cc.zenbefen.core.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.injection2.WebPageFragment
import app.toolbar.AppBarListener
import app.toolbar.AppBarProvider
import cc.zenbefen.theme.material.ZenbefenMaterialToolbar
import com.google.android.material.appbar.AppBarLayout
import com.zenbefen.android.R
import com.zenbefen.android.model.core.widget.other.LinkButton
import com.zenbefen.android.model.core.widget.other.LinkImageButton

/**
 * Shows a web page in the app, with its title in the toolbar.
 */
class WebViewActivity : HiltWebViewActivity(), AppBarProvider {

    override val appBarListener: AppBarListener
        get() = object : AppBarListener {
            override fun onToolbarAttached(appBarLayout: AppBarLayout, toolbar: ZenbefenMaterialToolbar) {
                toolbar.title = intent.getStringExtra(EXTRA_TITLE)
                // The fragment leaves the toolbar to this host: its back arrow finishes the page.
                toolbar.setNavigationBack()
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.account_web_view)

        val url = intent.getStringExtra(EXTRA_URL)
        // Without a url there is nothing to show.
        if (url == null) {
            finish()
            return
        }
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.webViewContainer, WebPageFragment.newInstance(url))
                .commit()
        }
    }

    companion object {
        private const val EXTRA_URL = "url"
        private const val EXTRA_TITLE = "title"

        @JvmStatic
        @JvmOverloads
        fun createIntent(context: Context, url: String, title: String? = null): Intent =
            Intent(context, WebViewActivity::class.java).apply {
                putExtra(EXTRA_URL, url)
                putExtra(EXTRA_TITLE, title)
            }

        /**
         * Opens the page; from a context that is not an activity it starts a new task.
         */
        @JvmStatic
        @JvmOverloads
        fun openUrl(context: Context, url: String, title: String? = null) {
            val intent = createIntent(context, url, title)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }

        @JvmStatic
        fun openUrlFromActivity(activity: Activity, url: String, title: String?) {
            activity.startActivity(createIntent(activity, url, title))
        }

        @JvmStatic
        fun open(activity: Activity, url: String, title: String?) {
            openUrlFromActivity(activity, url, title)
        }

        /**
         * Null when the button has no link.
         */
        @JvmStatic
        fun createButtonIntent(context: Context, button: LinkButton): Intent? {
            val url = button.url
            return if (url.isNullOrEmpty()) null else createIntent(context, url)
        }

        /**
         * Null when the button has no link.
         */
        @JvmStatic
        fun createImageButtonIntent(context: Context, button: LinkImageButton): Intent? {
            val url = button.url
            return if (url.isNullOrEmpty()) null else createIntent(context, url)
        }
    }
}
