/*
 * Configures a button-mode tile when the holder is constructed, with fixed ON and OFF states that
 * share one text colour and one tile colour resolved from the tile view's theme. The base
 * TileViewHolder constructor runs first and sets title, status, click forwarding and description
 * texts from TileMode.BUTTON, so this init only adds appearance. The states are applied with
 * setStateOn and setStateOff before setSelection(false), so the tile starts in its off look.
 */
package app.dashboard.tiles2

import android.util.TypedValue
import android.widget.TextView
import app.binding4.ButtonTileBinding
import app.ids.ColorRes
import app.ids.LetterIds
import app.ids.ResourceIds
import app.theme.ThemeColors
import com.zenbefen.android.model.core.datastream.DataStream
import com.zenbefen.android.model.core.datastream.datatype.IntValueType
import com.zenbefen.android.model.core.widget.weltera.Tile
import com.zenbefen.android.model.core.widget.weltera.TileMode
import com.zenbefen.android.model.core.widget.weltera.tiles.ButtonTileTemplate

class ButtonTileViewHolder(binding: ButtonTileBinding) : TileViewHolder(
    TileMode.BUTTON,
    binding.root,
    binding.tile,
    binding.tileDescription,
    binding.tapDescription,
    binding.check
) {

    init {
        // Both colours are resolved once against binding.tile and reused by the two states, so the
        // on and off looks differ only in their text.
        val textColor = ThemeColors.resolveViewColor(binding.tile, ColorRes.textColor)
        val tileColor = ThemeColors.resolveViewColor(binding.tile, ColorRes.tileColor)

        val template = ButtonTileTemplate()
        template.stateOn.let {
            it.text = "ON"
            it.textColor = textColor
            it.iconColor = textColor
            it.iconName = binding.tile.resources.getString(ResourceIds.switchIconName)
            it.tileColor = tileColor
        }
        template.stateOff.let {
            it.text = "OFF"
            it.textColor = textColor
            it.iconColor = textColor
            it.iconName = binding.tile.resources.getString(ResourceIds.switchIconName)
            it.tileColor = tileColor
        }

        val datastream = DataStream().also {
            it.valueType = IntValueType(0, 1)
            it.value = "0"
        }
        val tile = Tile().also {
            it.dataStreams = arrayOf(datastream)
        }

        // If the tile layout holds no view with this id, findViewById returns null and the text
        // size is left unchanged.
        binding.tile.findViewById<TextView>(LetterIds.buttonTitleView)?.let {
            it.setTextSize(TypedValue.COMPLEX_UNIT_SP, 48f)
        }

        binding.tile.pushMode = true

        binding.tile.setStateOn(template.stateOn)
        binding.tile.setStateOff(template.stateOff)
        binding.tile.setSelection(false)
    }
}
