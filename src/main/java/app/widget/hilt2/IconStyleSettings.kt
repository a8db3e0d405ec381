package app.widget.hilt2

import app.ui.base.LabelWidgetBase
import com.zenbefen.android.model.core.widget.displays.Icon

/**
 * The icon widget's settings tab: its label and the label's alignment.
 */
class IconStyleSettings : LabelWidgetBase<Icon>()
