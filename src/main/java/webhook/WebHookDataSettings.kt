package webhook

import app.list.ZenbefenListAdapter
import app.listitem.ListItem
import app.listitem.ListItem.HeaderListItem
import app.listitem.ListItem.TextInputListItem
import app.listitem.ListItem.ToggleListItem
import com.zenbefen.android.R
import com.zenbefen.android.model.core.widget.other.webhook.SupportedWebhookMethod
import com.zenbefen.android.model.core.widget.other.webhook.WebHook

/**
 * The webhook widget's settings: its label, then the request it sends when its data stream
 * changes: the URL, the HTTP method and the body.
 */
class WebHookDataSettings : SecondaryWidgetFragment<WebHook>() {

    override fun addAdapterItems(adapter: ZenbefenListAdapter) {
        super.addAdapterItems(adapter)
        adapter.setTextEditListenerById(R.id.webhook_url) { _, value, _ ->
            // A URL that isn't one is kept out of the widget; the row shows it as invalid.
            val url = value.trim()
            if (WebHook.isValidUrl(url)) {
                updateWidget { widget ->
                    widget.url = url
                    false
                }
            }
        }
        adapter.setOnListItemToggleClickListener(R.id.webhook_method) { id ->
            val method = METHOD_IDS.indexOf(id).takeIf { it >= 0 }?.let { SupportedWebhookMethod.values()[it] }
            if (method != null) {
                // The body row is enabled for the methods that send one, so the list is rebuilt.
                updateWidget { widget ->
                    widget.method = method
                    true
                }
            }
        }
        adapter.setTextEditListenerById(R.id.webhook_body) { _, value, _ ->
            updateWidget { widget ->
                widget.body = value
                false
            }
        }
    }

    override fun buildSettings(widget: WebHook): Array<ListItem> {
        val method = widget.method ?: SupportedWebhookMethod.GET
        return super.buildSettings(widget) +
            HeaderListItem(R.id.webhook_request_header, titleResId = R.string.webhook_request_header) +
            TextInputListItem(
                R.id.webhook_url,
                labelResId = R.string.webhook_url,
                value = widget.url,
                hintResId = R.string.webhook_url_hint,
                invalidResId = R.string.webhook_url_invalid,
                isValidationRequired = true
            ) +
            ToggleListItem(
                R.id.webhook_method,
                labelResId = R.string.webhook_method,
                itemIds = METHOD_IDS,
                itemTexts = SupportedWebhookMethod.values().map { it.name }.toTypedArray(),
                selection = METHOD_IDS[method.ordinal]
            ) +
            TextInputListItem(
                R.id.webhook_body,
                labelResId = R.string.webhook_body,
                value = widget.body,
                isOptional = true
            ).apply { isEnabled = method != SupportedWebhookMethod.GET }
    }

    companion object {
        /** The method toggle's option ids, in the order of SupportedWebhookMethod. */
        private val METHOD_IDS = intArrayOf(
            R.id.webhook_method_get, R.id.webhook_method_post,
            R.id.webhook_method_put, R.id.webhook_method_delete
        )
    }
}
