/*
 * Declares a Terminal settings fragment that adds nothing to its generic base.
 */
package app.terminal

import com.zenbefen.android.model.core.widget.displays.Terminal

class TerminalDefaultSettings : WidgetHiltFragmentAlt<Terminal>()
