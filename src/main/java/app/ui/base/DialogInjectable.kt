package app.ui.base

import com.zenbefen.android.model.core.widget.Widget

/**
 * The tab shown for any other widget type that has no settings of its own: the widget's label.
 */
class DialogInjectable : LabelWidgetBase<Widget>()
