/*
 * Binds HiltWidgetFragment to the Player widget type and adds no behavior of its own.
 */
package app.hilt.fragment3

import com.zenbefen.android.model.core.widget.other.Player

class PlayerSettingsFragment : HiltWidgetFragment<Player>()
