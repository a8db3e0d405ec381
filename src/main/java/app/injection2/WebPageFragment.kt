/*
 * Shows a web page in a WebView under a toolbar, with a progress bar while pages load. newInstance
 * stores the url as an argument; onCreateView sets up the toolbar, insets and WebView, and
 * onViewCreated then loads the page. A url containing "/userID/" is loaded with the account id
 * from the activity-scoped ShellViewModel, and the load is repeated from an addServerListener
 * callback; any other url loads as given. The binding exists only between onCreateView and
 * onDestroyView.
 */
package app.injection2

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.fragment.app.activityViewModels
import cc.zenbefen.shell.viewmodel.ShellViewModel
import cc.zenbefen.theme.material.applyAppBarInsets
import app.toolbar.AppBarProvider
import app.ui.binding.ToolbarProgressWebViewBinding
import app.ui.layout.finishActivity
import app.ui.layout.addServerListener

class WebPageFragment : HiltFragmentBaseC() {

    private var binding: ToolbarProgressWebViewBinding? = null

    private val shellViewModel: ShellViewModel by activityViewModels()

    /**
     * Read again on each access; it is null when there are no arguments or no "url" key, and then
     * onViewCreated loads nothing.
     */
    private val url get() = arguments?.getString("url")

    private fun onBackListener(view: View) {
        finishActivity()
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ToolbarProgressWebViewBinding.inflate(inflater, container, false).also {
            val root = it.root

            val appBar = it.appBar
            root.applyAppBarInsets(appBar, it.webView) { _, _ -> }

            // An AppBarProvider activity receives the toolbar through its listener, which may be
            // null; otherwise the toolbar gets a back navigation icon. Either way, the click
            // listener set below finishes the activity.
            if (activity is AppBarProvider) {
                (activity as AppBarProvider)
                    .appBarListener
                    ?.onToolbarAttached(appBar, it.toolbar)
            } else {
                it.toolbar.setNavigationBack()
            }
            it.toolbar.setNavigationOnClickListener(::onBackListener)

            val webView = it.webView
            with(webView.settings) {
                javaScriptEnabled = true
                domStorageEnabled = true
            }
            webView.webChromeClient = WebChromeClient()
            webView.webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView, url: String) {
                    super.onPageFinished(view, url)
                    it.progress.visibility = View.GONE
                }

                override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                    super.onPageStarted(view, url, favicon)
                    it.progress.visibility = View.VISIBLE
                }
            }
        }
        // binding was assigned just above, so the non-null assertion holds here.
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the listener, which refers to this fragment, before the binding is released.
        binding?.toolbar?.setNavigationOnClickListener(null)
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ViewCompat.requestApplyInsets(view)

        url?.let {
            if (it.contains("/userID/")) {
                loadUrlWithUserId()
                // The callback repeats the same substitution, so it uses whatever account is
                // current when it runs.
                addServerListener(2) { loadUrlWithUserId() }
            } else {
                binding?.webView?.loadUrl(it)
            }
        }
    }

    // Substitutes the current account id for the "/userID/" placeholder in the url
    private fun loadUrlWithUserId() {
        // With no account value yet, nothing loads here.
        shellViewModel.accountLiveData.value?.let {
            url?.replace("/userID/", "/${it.id}/")?.let { link ->
                binding?.webView?.loadUrl(link)
            }
        }
    }

    companion object {
        /**
         * Stores the url under the "url" key that the url property reads.
         */
        fun newInstance(url: String) = WebPageFragment().apply {
            arguments = bundleOf("url" to url)
        }
    }
}
