package app.widget.hilt

import com.zenbefen.android.model.core.widget.controllers.RgbLightControl

/**
 * The RGB light control's settings tab: its label and the label's alignment (its streams and
 * options are on [RgbLightConstructor]).
 */
class RgbLightControlSettingsFragment : HiltWidgetFragment<RgbLightControl>()
