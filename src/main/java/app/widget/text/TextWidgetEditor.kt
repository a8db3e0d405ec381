package app.widget.text

import com.zenbefen.android.model.core.widget.interfaces.Text

/**
 * Declares the text widget editor on the Hilt widget fragment base, with no additions.
 */
class TextWidgetEditor : BaseHiltWidgetFragment<Text>()
