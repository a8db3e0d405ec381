package app.widget.hilt

import com.zenbefen.android.model.core.widget.controllers.RgbLightControl

/**
 * The RGB light control's preview: its dashboard view, as the dashboard shows it.
 */
class RgbLightControlPropertiesFragment : HiltWidgetFragmentAlt<RgbLightControl>()
