/*
 * Declares an editor fragment for NumberInput widgets that adds nothing to its base class.
 */
package app.widget.numeric

import com.zenbefen.android.model.core.widget.interfaces.NumberInput

class NumberWidgetEditor : HiltWidgetFragment<NumberInput>() {

}
