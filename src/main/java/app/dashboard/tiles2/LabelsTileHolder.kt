/*
 * Builds a fixed preview of the labels tile for the tile mode list, all inside the constructor. A
 * template takes theme colors, a medium font and a generic icon on every label. Four sample data
 * streams go onto a Tile, three value views get a larger text size, and the template and tile are
 * then bound to the tile view together. Nothing is kept after construction, so each instance
 * renders the same sample.
 */
package app.dashboard.tiles2

import app.binding4.LabelsTileBinding
import app.ids.ColorRes
import app.ids.LetterIds
import app.ids.ResourceIds
import app.theme.resolveViewColor
import app.util.DeviceUtils

import cc.zenbefen.theme.LabelValueView
import cc.zenbefen.theme.material.ZenbefenSwitch

import com.zenbefen.android.model.core.datastream.DataStream
import com.zenbefen.android.model.core.datastream.datatype.DecimalsFormat
import com.zenbefen.android.model.core.datastream.datatype.DoubleValueType
import com.zenbefen.android.model.core.datastream.datatype.IntValueType
import com.zenbefen.android.model.core.enums.FontSize
import com.zenbefen.android.model.core.enums.MeasurementUnit
import com.zenbefen.android.model.core.enums.PinType
import com.zenbefen.android.model.core.widget.weltera.Tile
import com.zenbefen.android.model.core.widget.weltera.TileMode
import com.zenbefen.android.model.core.widget.weltera.tiles.LabelsTileTemplate

internal class LabelsTileHolder(binding: LabelsTileBinding) :
    TileViewHolder(TileMode.LABELS,
        binding.root, binding.tile, binding.tileDescription, binding.tapDescription, binding.check) {



    init {

        // This color is resolved once and reused for the template text and for every label's
        // value, name and icon color.
        val textColor = binding.tile.resolveViewColor(ColorRes.tileLabelColor)
        val iconName = binding.tile.resources.getString(ResourceIds.iconGeneric)

        val template = LabelsTileTemplate()
        template.fontSize = FontSize.MEDIUM
        template.textColor = textColor
        template.tileColor = binding.tile.resolveViewColor(ColorRes.tileColor)
        template.switchColor = binding.tile.resolveViewColor(ColorRes.tileSwitchColor)

        var pinNumber = 0
        // Labels are named "Value 1", "Value 2" and so on, because pinNumber is incremented before
        // it is read.
        for (templateLabel in template.labels) {
            templateLabel.name = "Value ${++pinNumber}"
            templateLabel.valueColor = textColor
            templateLabel.nameColor = textColor
            templateLabel.iconColor = textColor
            templateLabel.icon = iconName
        }

        // sample values shown on the tile
        val tile = Tile()

        // The four slots are filled in order at counter 0 to 3, and the last write uses counter
        // without incrementing it, so the unchecked cast never leaves a null behind.
        val dataStreams = arrayOfNulls<DataStream>(4) as Array<DataStream>
        var counter = 0
        // Post-increments give the first three streams pins 1, 2 and 3, and the fourth stream
        // reads pin once more as 4.
        var pin = 1
        val dataStream1 = DataStream(pin++, "", 0, PinType.VIRTUAL, DoubleValueType(0f, 100f, DecimalsFormat.FRACTION_2))
        dataStream1.units = MeasurementUnit.Celsius
        dataStream1.value = "22"
        dataStreams[counter++] = dataStream1

        val dataStream2 = DataStream(pin++, "", 1, PinType.VIRTUAL, DoubleValueType(0f, 100f, DecimalsFormat.FRACTION_2))
        dataStream2.units = MeasurementUnit.Celsius
        dataStream2.value = "22"
        dataStreams[counter++] = dataStream2

        val dataStream3 = DataStream(pin++, "", 2, PinType.VIRTUAL, DoubleValueType(0f, 100f, DecimalsFormat.FRACTION_2))
        dataStream3.units = MeasurementUnit.Celsius
        dataStream3.value = "22"
        dataStreams[counter++] = dataStream3

        // Unlike the three Celsius streams, the fourth uses an integer value type and percentage
        // units, with the sample value "0".
        val dataStream4 = DataStream(pin, "", 3, PinType.VIRTUAL, IntValueType(0, 1))
        dataStream4.units = MeasurementUnit.Percentage
        dataStream4.value = "0"
        dataStreams[counter] = dataStream4

        tile.dataStreams = dataStreams

        val textSize = DeviceUtils.spToPixels(32f, binding.tile.context)
        // Each lookup is a safe call, so a layout without one of these value views is left
        // unchanged.
        binding.tile.findViewById<LabelValueView>(LetterIds.labelValue1)?.setTextSize(textSize)
        binding.tile.findViewById<LabelValueView>(LetterIds.labelValue2)?.setTextSize(textSize)
        binding.tile.findViewById<LabelValueView>(LetterIds.labelValue3)?.setTextSize(textSize)

        binding.tile.bindTile(template, tile)

        //the switch is shown but disabled
        binding.tile.findViewById<ZenbefenSwitch>(LetterIds.tileSwitch)?.isEnabled = false

    }

}
