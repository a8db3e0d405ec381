/*
 * Specialises HiltWidgetFragment for AbstractLevelDisplay widgets, adding no members of its own.
 */
package level.display

import com.zenbefen.android.model.core.widget.displays.AbstractLevelDisplay
import leveldisplay.HiltWidgetFragment

class LevelDisplayScreen : HiltWidgetFragment<AbstractLevelDisplay>()
