package app.widget.hilt2

import com.zenbefen.android.model.core.widget.displays.Icon

/**
 * The icon widget's preview: its dashboard view, as the dashboard shows it.
 */
class IconWidgetController : BaseWidgetFragment<Icon>()
