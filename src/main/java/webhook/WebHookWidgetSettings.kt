package webhook

import app.ui.base.OnePinWidgetBase
import com.zenbefen.android.model.core.datastream.DataType
import com.zenbefen.android.model.core.widget.other.webhook.WebHook

/**
 * The webhook widget's data stream: a change of any type of value triggers the request.
 */
class WebHookWidgetSettings : OnePinWidgetBase<WebHook>(arrayOf(DataType.INT, DataType.DOUBLE, DataType.STRING, DataType.ENUM))
