/*
 * Declares the labeled value display editor on the one-pin Hilt widget fragment base, unchanged.
 */
package app.widget.labeledvalue

import com.zenbefen.android.model.core.widget.displays.LabeledValueDisplay

class LabeledValueWidgetEditor : BaseHiltOnePinWidgetFragment<LabeledValueDisplay>()
