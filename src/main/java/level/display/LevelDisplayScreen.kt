package level.display

import com.zenbefen.android.model.core.widget.displays.AbstractLevelDisplay

/**
 * Settings screen for level displays, typed on AbstractLevelDisplay.
 */
class LevelDisplayScreen : HiltWidgetFragment<AbstractLevelDisplay>()
