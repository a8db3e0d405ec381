/*
 * Shows a widget's documentation in a dialog. The widget type from the arguments names a doc file.
 * A loader downloads that file over HTTP, and the callbacks render it as Markdown, with HTML and
 * images, into the title text. onViewCreated reads the arguments and builds the Markwon instance
 * before onResume starts the loader. onResume picks one of three outcomes: no doc file, no
 * network, or loading with a progress indicator. The result handler then shows either the rendered
 * text or a status message and hides the progress. onDestroyView drops the binding and Markwon.
 */
package app.dashboard.edit

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.loader.app.LoaderManager
import androidx.loader.content.AsyncTaskLoader
import androidx.loader.content.Loader
import app.binding4.LoadingStateBinding
import app.ids.ResourceIds
import app.logging.LogManager
import app.zenbefen.slider.ScreenSizedDialogFragment
import app.util.DeviceUtils
import app.util.getBundleSerializable
import cc.zenbefen.theme.material.expandTouchArea
import com.zenbefen.android.model.core.enums.WidgetType
import io.noties.markwon.Markwon
import io.noties.markwon.html.HtmlPlugin
import io.noties.markwon.image.ImagesPlugin
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.Locale

internal class WidgetInfoDialog : ScreenSizedDialogFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView. The loader callbacks check it because
     * a result can arrive after the view is gone.
     */
    private var binding: LoadingStateBinding? = null
    private var widgetType: WidgetType? = null
    private var title: String? = null
    private var markwon: Markwon? = null

    /**
     * Lazy, so the same callbacks object is handed to initLoader on every resume.
     */
    private val loaderCallbacks by lazy { WidgetInfoLoaderCallbacks(this) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = LoadingStateBinding.inflate(inflater, container, false)
        this.binding = binding
        with(binding) {
            iconView.expandTouchArea()
            iconView.setOnClickListener(this@WidgetInfoDialog::onCloseClick)
        }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding?.iconView?.setOnClickListener(null)
        binding = null
        markwon = null
    }

    override fun onResume() {
        super.onResume()
        // A null type and an empty docFileName both count as no documentation.
        val filePath = widgetType?.docFileName
        if (filePath.isNullOrEmpty()) {
            with(binding!!) {
                titleText.setText(ResourceIds.docUnavailable)
                titleText.visibility = View.VISIBLE
                progressIndicator.visibility = View.INVISIBLE
            }
        } else {
            if (DeviceUtils.isNetworkConnected(context)) {
                with(binding!!) {
                    titleText.visibility = View.VISIBLE
                    progressIndicator.visibility = View.VISIBLE
                }
                // With id 0, initLoader reuses this fragment's existing loader and then ignores
                // the new bundle. forceLoad starts a fresh download each time the dialog resumes.
                LoaderManager.getInstance(this).initLoader(0, bundleOf("type" to widgetType), loaderCallbacks)
                    .forceLoad()
            } else {
                with(binding!!) {
                    titleText.setText(ResourceIds.noConnection)
                    titleText.visibility = View.VISIBLE
                    progressIndicator.visibility = View.INVISIBLE
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = arguments
        // May be null, which makes onResume show the unavailable message.
        widgetType = args?.getBundleSerializable("type", WidgetType::class.java)
        title = args?.getString("title")
        // The image and HTML plugins let the downloaded document carry img tags and inline HTML.
        markwon = Markwon.builder(requireContext())
            .usePlugin(ImagesPlugin.create())
            .usePlugin(HtmlPlugin.create())
            .build()
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    companion object WidgetInfoFactory {

        fun newInstance(type: WidgetType?, title: String?): WidgetInfoDialog {
            val result = WidgetInfoDialog()
            val bundle = bundleOf("type" to type, "title" to title)
            result.arguments = bundle

            return result
        }

    }

    internal class WidgetInfoLoaderCallbacks(private val dialog: WidgetInfoDialog) :
        LoaderManager.LoaderCallbacks<String> {
        /**
         * Reads the type back from the bundle given to initLoader, not from the dialog's field.
         */
        override fun onCreateLoader(id: Int, args: Bundle?): Loader<String> {
            val context = dialog.requireContext()
            val type = args?.getBundleSerializable("type", WidgetType::class.java)
            return WidgetInfoLoader(context, type?.docFileName)
        }

        override fun onLoadFinished(loader: Loader<String>, data: String?) {
            // A null result means no file, a non-200 reply or a failed request. The network is
            // checked again, so a connection lost during the load reads as no connection rather
            // than missing docs.
            if (data == null) {
                dialog.binding?.let {
                    with(it.titleText) {
                        visibility = View.VISIBLE
                        setText(
                            if (DeviceUtils.isNetworkConnected(context)) {
                                ResourceIds.docUnavailable
                            } else {
                                ResourceIds.noConnection
                            }
                        )
                    }
                }
            } else {
                dialog.binding?.let {
                    // Relative image paths in the document point to the docs site
                    val content = data.replace("img src=\"images",
                            "img src=\"https://docs.example/images")
                    with(it.titleText) {
                        // Renders into titleText, the same view that otherwise holds the status
                        // messages.
                        dialog.markwon?.setMarkdown(this, content)
                        visibility = View.VISIBLE
                    }
                }
            }
            // Runs in both branches, so the progress indicator is hidden whatever the result.
            dialog.binding?.progressIndicator?.visibility = View.INVISIBLE
        }

        /**
         * Nothing to release, since the callbacks keep no reference to the loaded string.
         */
        override fun onLoaderReset(loader: Loader<String>) {
        }
    }

    internal class WidgetInfoLoader(context: Context,
                                    private val docFileName: String?) : AsyncTaskLoader<String>(context) {

        /**
         * Taken once at construction, so a language change while this loader exists is not picked
         * up.
         */
        private val locale: Locale = DeviceUtils.getPrimaryLocale(context)

        override fun loadInBackground(): String? {
            // A missing file name returns null without touching the network.
            val filePath = docFileName ?: return null

            var stream: InputStream? = null
            var baseUrl = "https://docs.example/mobile/"
            val language = locale.language
            // Only the language "ru" switches to the "ru/" subfolder. Every other language uses
            // the default folder.
            if ("ru" == language) {
                baseUrl += "ru/"
            }

            // Any exception, such as a malformed URL or a timeout, is logged and turned into null.
            // finally closes the stream only when a 200 reply opened it.
            return try {
                val connection: HttpURLConnection = URL(baseUrl + filePath).openConnection() as HttpURLConnection
                // 20 * 1000 ms gives a 20 s read timeout, and the next line sets a 30 s connect
                // timeout.
                connection.readTimeout = 20 * 1000 /* milliseconds */
                connection.connectTimeout = 30 * 1000 /* milliseconds */
                connection.requestMethod = "GET"
                connection.connect()

                val response = connection.responseCode
                if (response == HttpURLConnection.HTTP_OK) {
                    stream = connection.inputStream
                    // Reads the whole body into memory and decodes it as UTF-8, whatever charset
                    // the response declares.
                    val bytes = stream.readBytes()
                    String(bytes, Charsets.UTF_8)
                } else {
                    null
                }
            } catch (e: Exception) {
                LogManager.logError("WidgetInfoActivity", "loader", e)
                null
            } finally {
                stream?.close()
            }
        }
    }

}
