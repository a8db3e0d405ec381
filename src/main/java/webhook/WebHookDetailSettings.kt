package webhook

import com.zenbefen.android.model.core.widget.other.webhook.WebHook

/**
 * The webhook widget's preview: its dashboard view, as the dashboard shows it.
 */
class WebHookDetailSettings : SecondaryTypedWidgetFragment<WebHook>()
