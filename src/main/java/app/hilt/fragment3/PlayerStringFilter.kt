/*
 * Specializes OnePinWidgetBase for Player, passing an array that holds only DataType.STRING.
 */
package app.hilt.fragment3

import app.ui.base.OnePinWidgetBase
import com.zenbefen.android.model.core.datastream.DataType
import com.zenbefen.android.model.core.widget.other.Player

class PlayerStringFilter : OnePinWidgetBase<Player>(arrayOf(DataType.STRING))
