package app.widget.legacy

import app.ui.base.OnePinWidgetBase
import com.zenbefen.android.model.core.datastream.DataType
import com.zenbefen.android.model.core.widget.interfaces.TextInput

/**
 * The text input widget's data stream: the text typed is written to a string stream.
 */
class TextInputDesignFragment : OnePinWidgetBase<TextInput>(arrayOf(DataType.STRING))
