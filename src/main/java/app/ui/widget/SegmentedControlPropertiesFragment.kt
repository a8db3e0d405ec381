package app.ui.widget

import com.zenbefen.android.model.core.widget.interfaces.SegmentedControl

/**
 * The segmented control's preview: its dashboard view, as the dashboard shows it.
 */
class SegmentedControlPropertiesFragment : BaseWidgetFragment<SegmentedControl>()
