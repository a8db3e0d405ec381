package app.widget.legacy

import com.zenbefen.android.model.core.widget.interfaces.TextInput

/**
 * The text input widget's preview: its dashboard view, as the dashboard shows it.
 */
class TextInputPropertiesFragment : WidgetHiltFragmentLegacy<TextInput>()
