package app.widget.hilt2

import app.ui.base.OnePinWidgetBase
import com.zenbefen.android.model.core.datastream.DataType
import com.zenbefen.android.model.core.widget.displays.Icon

/**
 * The icon widget's data stream: the stream's value picks the icon shown.
 */
class IconListSettings : OnePinWidgetBase<Icon>(arrayOf(DataType.INT))
