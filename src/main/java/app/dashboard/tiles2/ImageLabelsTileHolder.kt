/*
 * Builds a fixed preview of the image-with-labels tile for the tile mode list, entirely in the
 * constructor. A template gets theme colors, the default tile image and a generic icon on each
 * label. Three sample data streams are placed on a Tile, the value views are enlarged, and the
 * template and tile are then handed to the tile view together. The holder keeps no state after
 * construction, so every instance shows the same sample.
 */
package app.dashboard.tiles2

import app.binding4.ImageLabelsTileBinding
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
import com.zenbefen.android.model.core.widget.weltera.tiles.ImageLabelsTileTemplate

internal class ImageLabelsTileHolder(binding: ImageLabelsTileBinding) :
    TileViewHolder(TileMode.IMAGE_LABELS,
        binding.root, binding.tile, binding.tileDescription, binding.tapDescription, binding.check) {



    init {

        // One theme color is resolved here and used both as the tile text color and as the value,
        // name and icon color of each label below.
        val textColor = binding.tile.resolveViewColor(ColorRes.tileLabelColor)
        val iconName = binding.tile.resources.getString(ResourceIds.iconGeneric)

        val template = ImageLabelsTileTemplate()
        template.iconName = binding.tile.resources.getString(ResourceIds.tileImageDefault)
        template.fontSize = FontSize.MEDIUM
        template.textColor = textColor
        template.tileColor = binding.tile.resolveViewColor(ColorRes.tileColor)
        template.switchColor = binding.tile.resolveViewColor(ColorRes.tileSwitchColor)

        var pinNumber = 0
        // Because pinNumber is incremented before it is read, labels are numbered from one: the
        // first is "Label 1", the second "Label 2".
        for (templateLabel in template.labels) {
            templateLabel.name = "Label ${++pinNumber}"
            templateLabel.valueColor = textColor
            templateLabel.nameColor = textColor
            templateLabel.iconColor = textColor
            templateLabel.icon = iconName
        }

        // sample values shown on the tile
        val tile = Tile()

        // The unchecked cast is sound here because slots 0, 1 and 2 are all filled below before
        // the array reaches the tile.
        val dataStreams = arrayOfNulls<DataStream>(3) as Array<DataStream>
        var counter = 0
        // pin is post-incremented for the first two streams and read as is for the last, which
        // gives pins 1, 2 and 3.
        var pin = 1
        val dataStream1 = DataStream(pin++, "", 1, PinType.VIRTUAL, DoubleValueType(0f, 100f, DecimalsFormat.FRACTION_2))
        dataStream1.units = MeasurementUnit.Celsius
        dataStream1.value = "25"
        dataStreams[counter++] = dataStream1

        val dataStream2 = DataStream(pin++, "", 2, PinType.VIRTUAL, DoubleValueType(0f, 100f, DecimalsFormat.FRACTION_2))
        dataStream2.units = MeasurementUnit.Celsius
        dataStream2.value = "24"
        dataStreams[counter++] = dataStream2

        val dataStream3 = DataStream(pin, "", 3, PinType.VIRTUAL, IntValueType(0, 1))
        dataStream3.units = MeasurementUnit.Percentage
        dataStream3.value = "0"
        dataStreams[counter] = dataStream3

        tile.dataStreams = dataStreams

        val textSize = DeviceUtils.spToPixels(32f, binding.tile.context)
        // With safe calls, a layout that lacks one of these value views is skipped without an
        // error.
        binding.tile.findViewById<LabelValueView>(LetterIds.labelValue1)?.setTextSize(textSize)
        binding.tile.findViewById<LabelValueView>(LetterIds.labelValue2)?.setTextSize(textSize)

        binding.tile.bindTile(template, tile)

        //the switch is shown but disabled
        binding.tile.findViewById<ZenbefenSwitch>(LetterIds.tileSwitch)?.isEnabled = false

    }

}
