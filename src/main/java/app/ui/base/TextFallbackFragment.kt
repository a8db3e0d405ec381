package app.ui.base

import com.zenbefen.android.model.core.widget.Widget

/**
 * The settings of a text widget when no other tab is made for it: its label and alignment.
 */
class TextFallbackFragment : LabelWidgetBase<Widget>()
