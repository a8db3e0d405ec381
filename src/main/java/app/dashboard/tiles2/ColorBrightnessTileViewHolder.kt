/*
 * Sets up a colour-brightness tile at construction by building a template from theme colours and a
 * Tile holding four data streams with fixed starting values, then binding both to the tile view.
 * The base constructor has already set title, status, click forwarding and description texts from
 * TileMode.COLOR_BRIGHTNESS. stateChangeSupported is cleared before either bind, and bindTemplate
 * runs before bindTile.
 */
package app.dashboard.tiles2

import app.binding4.ColorBrightnessTileBinding
import app.ids.ColorRes
import app.ids.ResourceIds
import app.theme.ThemeColors
import com.zenbefen.android.model.additional.ColorValue
import com.zenbefen.android.model.core.datastream.DataStream
import com.zenbefen.android.model.core.datastream.datatype.IntValueType
import com.zenbefen.android.model.core.datastream.datatype.StringValueType
import com.zenbefen.android.model.core.enums.MeasurementUnit
import com.zenbefen.android.model.core.widget.weltera.Tile
import com.zenbefen.android.model.core.widget.weltera.TileMode
import com.zenbefen.android.model.core.widget.weltera.tiles.ColorBrightnessTileTemplate
import com.zenbefen.android.model.core.widget.weltera.tiles.Shape

class ColorBrightnessTileViewHolder(binding: ColorBrightnessTileBinding) : TileViewHolder(
    TileMode.COLOR_BRIGHTNESS,
    binding.root,
    binding.tile,
    binding.tileDescription,
    binding.tapDescription,
    binding.check
) {

    init {
        val template = ColorBrightnessTileTemplate()
        template.textColor = ThemeColors.resolveViewColor(binding.tile, ColorRes.textColor)
        template.iconBgShape = Shape.CIRCLE
        template.iconColor = ThemeColors.resolveViewColor(binding.tile, ColorRes.textColor)
        template.tileColor = ThemeColors.resolveViewColor(binding.tile, ColorRes.tileColor)
        template.iconName = binding.root.resources.getString(ResourceIds.switchIconName)
        template.icon = binding.root.resources.getString(ResourceIds.switchIconName)

        // The colour stream holds a ColorValue turned into text with toString, which is why its
        // value type is a string type; it is built from the theme's level colour with colour type
        // 0.
        val colorDS = DataStream().also {
            it.valueType = StringValueType()
            it.value = ColorValue.Builder()
                .color(ThemeColors.resolveViewColor(binding.tile, ColorRes.levelColor))
                .colorType(0)
                .build()
                .toString()
        }
        val switchDS = DataStream().also {
            it.valueType = IntValueType(0, 1)
            it.value = "1"
        }
        // Level is an integer percentage from 0 to 100, starting at 50, the midpoint of that
        // range.
        val levelDS = DataStream().also {
            it.valueType = IntValueType(0, 100)
            it.units = MeasurementUnit.Percentage
            it.value = "50"
        }
        // The fourth stream gets no value type or value, and the order colour, switch, level,
        // state is the order handed to the Tile.
        val stateDS = DataStream()

        val tile = Tile().also {
            it.dataStreams = arrayOf(colorDS, switchDS, levelDS, stateDS)
        }

        binding.tile.stateChangeSupported = false

        binding.tile.bindTemplate(template)
        binding.tile.bindTile(tile, template, false)
    }
}
