package app.widget.legacy

import app.ui.base.LabelWidgetBase
import com.zenbefen.android.model.core.widget.interfaces.TextInput

/**
 * The text input widget's settings tab: its label and the label's alignment (its data stream is
 * on its design tab, [TextInputDesignFragment]).
 */
class TextInputSettingsFragment : LabelWidgetBase<TextInput>()
