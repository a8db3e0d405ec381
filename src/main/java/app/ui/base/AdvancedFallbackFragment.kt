package app.ui.base

import com.zenbefen.android.model.core.widget.Widget

/**
 * The tab shown for a widget whose settings the editor doesn't make in every tab (video, tabs,
 * slope): the widget's preview.
 */
class AdvancedFallbackFragment : WidgetFragment<Widget>()
