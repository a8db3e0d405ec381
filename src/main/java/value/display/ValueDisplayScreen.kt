/*
 * Specialises valuedisplay's HiltWidgetFragment for ValueDisplay widgets, with no members of its
 * own.
 */
package value.display

import com.zenbefen.android.model.core.widget.displays.ValueDisplay
import valuedisplay.HiltWidgetFragment

class ValueDisplayScreen : HiltWidgetFragment<ValueDisplay>()
