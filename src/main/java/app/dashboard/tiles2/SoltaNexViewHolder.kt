/*
 * Sets up a tile in TileMode.ICON_BUTTON at construction with a circular shape and separate ON and
 * OFF states, each coloured from its own on or off theme colours. The base TileViewHolder first
 * sets title, status, click forwarding and description texts from that mode. stateChangeSupported
 * is cleared and pushMode set before the states are applied, and setSelection(false) comes last so
 * the tile starts in its off look.
 */
package app.dashboard.tiles2

import app.binding4.SoltaNexBinding
import app.ids.ColorRes
import app.ids.ResourceIds
import app.theme.ThemeColors
import com.zenbefen.android.model.core.datastream.DataStream
import com.zenbefen.android.model.core.datastream.datatype.IntValueType
import com.zenbefen.android.model.core.widget.weltera.Tile
import com.zenbefen.android.model.core.widget.weltera.TileMode
import com.zenbefen.android.model.core.widget.weltera.tiles.SoltaNexTemplate
import com.zenbefen.android.model.core.widget.weltera.tiles.Shape

class SoltaNexViewHolder(binding: SoltaNexBinding) : TileViewHolder(
    TileMode.ICON_BUTTON,
    binding.root,
    binding.tile,
    binding.tileDescription,
    binding.tapDescription,
    binding.check
) {

    init {
        val template = SoltaNexTemplate()
        template.iconBgShape = Shape.CIRCLE
        template.stateOn.let {
            // Each state resolves its own text colour, so on and off differ in text colour and
            // tile colour as well as in their text.
            val textColor = ThemeColors.resolveViewColor(binding.tile, ColorRes.onTextColor)
            it.text = "ON"
            it.textColor = textColor
            it.iconColor = textColor
            it.iconName = binding.root.resources.getString(ResourceIds.switchIconName)
            it.tileColor = ThemeColors.resolveViewColor(binding.tile, ColorRes.onTileColor)
        }
        template.stateOff.let {
            val textColor = ThemeColors.resolveViewColor(binding.tile, ColorRes.offTextColor)
            it.text = "OFF"
            it.textColor = textColor
            it.iconColor = textColor
            it.iconName = binding.root.resources.getString(ResourceIds.switchIconName)
            it.tileColor = ThemeColors.resolveViewColor(binding.tile, ColorRes.offTileColor)
        }

        val datastream = DataStream().also {
            it.valueType = IntValueType(0, 1)
            it.value = "0"
        }
        val tile = Tile().also {
            it.dataStreams = arrayOf(datastream)
        }

        binding.tile.stateChangeSupported = false

        binding.tile.pushMode = true
        // The circle shape is set on the view itself as well as on the template's icon background.
        binding.tile.setShape(Shape.CIRCLE)

        binding.tile.setStateOn(template.stateOn)
        binding.tile.setStateOff(template.stateOff)
        binding.tile.setSelection(false)
    }
}
