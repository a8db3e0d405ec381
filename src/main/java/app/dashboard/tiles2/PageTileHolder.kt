/*
 * Builds a static preview of the page tile for the tile mode list. A template with a medium font,
 * theme colors, a shown label and the value name "Temp" is paired with one sample Celsius stream
 * valued "31", and both are bound to the tile view in the constructor.
 */
package app.dashboard.tiles2

import android.util.TypedValue
import android.widget.TextView

import app.binding4.PageTileBinding
import app.ids.ColorRes
import app.ids.LetterIds
import app.theme.resolveViewColor

import com.zenbefen.android.model.core.datastream.DataStream
import com.zenbefen.android.model.core.datastream.datatype.DecimalsFormat
import com.zenbefen.android.model.core.datastream.datatype.DoubleValueType
import com.zenbefen.android.model.core.enums.FontSize
import com.zenbefen.android.model.core.enums.MeasurementUnit
import com.zenbefen.android.model.core.widget.weltera.Tile
import com.zenbefen.android.model.core.widget.weltera.TileMode
import com.zenbefen.android.model.core.widget.weltera.tiles.PageTileTemplate

internal class PageTileHolder(binding: PageTileBinding) :
    TileViewHolder(TileMode.PAGE,
        binding.root, binding.tile, binding.tileDescription, binding.tapDescription, binding.check) {


    init {

        val template = PageTileTemplate()
        template.fontSize = FontSize.MEDIUM
        template.textColor = binding.tile.resolveViewColor(ColorRes.tileTextColor)
        template.tileColor = binding.tile.resolveViewColor(ColorRes.tileColor)
        template.isShowTileLabel = true
        template.valueName = "Temp"

        // sample value shown on the tile
        val tile = Tile()

        // The single slot is filled before the array reaches the tile, so the unchecked cast
        // leaves no null.
        val dataStreams = arrayOfNulls<DataStream>(1) as Array<DataStream>
        var counter = 0
        val dataStream = DataStream()
        dataStream.valueType = DoubleValueType(0f, 100f, DecimalsFormat.NO_FRACTION)
        dataStream.units = MeasurementUnit.Celsius
        dataStream.value = "31"

        dataStreams[counter] = dataStream

        tile.dataStreams = dataStreams

        val tileValue = binding.tile.findViewById<TextView>(LetterIds.tileValue)
        // The size is given in sp through TypedValue, so it follows the user's font scale, unlike
        // a raw pixel size.
        tileValue?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 48f)

        // The label is set from the template in a separate step, before the tile and template are
        // bound.
        binding.tile.setLabel(template)

        binding.tile.bindTile(tile, template)

    }

}
