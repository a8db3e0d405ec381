/*
 * Builds a static preview of the image tile for the tile mode list: a template gets the default
 * tile image and theme text and tile colors, and the tile view loads its image from that template
 * through setImageUrl.
 */
package app.dashboard.tiles2

import app.binding4.ImageTileBinding
import app.ids.ColorRes
import app.ids.ResourceIds
import app.theme.resolveViewColor

import com.zenbefen.android.model.core.datastream.DataStream
import com.zenbefen.android.model.core.widget.weltera.Tile
import com.zenbefen.android.model.core.widget.weltera.TileMode
import com.zenbefen.android.model.core.widget.weltera.tiles.ImageTileTemplate

internal class ImageTileHolder(binding: ImageTileBinding) :
    TileViewHolder(TileMode.IMAGE,
        binding.root, binding.tile, binding.tileDescription, binding.tapDescription, binding.check) {

    init {

        val template = ImageTileTemplate()
        template.iconName = binding.tile.resources.getString(ResourceIds.tileImageDefault)
        template.textColor = binding.tile.resolveViewColor(ColorRes.tileTextColor)
        template.tileColor = binding.tile.resolveViewColor(ColorRes.tileColor)

        val tile = Tile()

        // One empty DataStream fills the only slot, so the unchecked cast never leaves a null in
        // the array.
        val dataStreams = arrayOfNulls<DataStream>(1) as Array<DataStream>
        var counter = 0
        val dataStream = DataStream()
        dataStreams[counter] = dataStream

        tile.dataStreams = dataStreams

        binding.tile.setImageUrl(template)

    }
}
