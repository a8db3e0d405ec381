package app.widget.sliderssettings

import app.ui.base.WidgetFragment
import com.zenbefen.android.model.core.widget.Widget

/**
 * The preview of the widget in the editor (see WidgetFragment), for the slider and button tabs.
 */
abstract class SliderBaseSettings<T : Widget> : WidgetFragment<T>()
