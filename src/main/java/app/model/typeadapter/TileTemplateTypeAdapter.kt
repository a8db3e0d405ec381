/*
 * Gives the generic RuntimeTypeAdapter the tile-specific part of the decoding. The base class is
 * handed the discriminator field name, every TileMode value and the fallback mode. This class
 * supplies only the mapping from each mode to the concrete class that is read.
 */
package app.model.typeadapter

import com.zenbefen.android.model.core.widget.weltera.TileMode
import com.zenbefen.android.model.core.widget.weltera.TileTemplate
import com.zenbefen.android.model.core.widget.weltera.tiles.ButtonTileTemplate
import com.zenbefen.android.model.core.widget.weltera.tiles.ColorBrightnessTileTemplate
import com.zenbefen.android.model.core.widget.weltera.tiles.DimmerTileTemplate
import com.zenbefen.android.model.core.widget.weltera.tiles.GaugeTileTemplate
import com.zenbefen.android.model.core.widget.weltera.tiles.IconDimmerTileTemplate
import com.zenbefen.android.model.core.widget.weltera.tiles.ImageLabelsTileTemplate
import com.zenbefen.android.model.core.widget.weltera.tiles.ImageTileTemplate
import com.zenbefen.android.model.core.widget.weltera.tiles.LabelsTileTemplate
import com.zenbefen.android.model.core.widget.weltera.tiles.PageTileTemplate
import com.zenbefen.android.model.core.widget.weltera.tiles.SoltaNexTemplate
import com.zenbefen.android.model.core.widget.weltera.tiles.UnknownTileTemplate

/**
 * Maps the "mode" field of a tile template to its class, the same classes TileTemplate.clone
 * builds; a missing or unknown mode is read as UNKNOWN.
 */
class TileTemplateTypeAdapter :
    RuntimeTypeAdapter<TileMode, TileTemplate>("mode", TileMode.values(), TileMode.UNKNOWN) {

    /**
     * Called with the mode taken from the field; it returns the class to deserialize into.
     */
    override fun getSubclass(type: TileMode): Class<out TileTemplate> {
        // The when is an exhaustive expression over TileMode with no else, so adding a mode stops
        // compilation until it is mapped here.
        return when (type) {
            TileMode.BUTTON -> ButtonTileTemplate::class.java
            // LEVEL and DIMMER both decode into the same class, so the two modes share one
            // template type.
            TileMode.LEVEL, TileMode.DIMMER -> DimmerTileTemplate::class.java
            TileMode.ICON_DIMMER -> IconDimmerTileTemplate::class.java
            // ICON_BUTTON maps to SoltaNexTemplate, not to IconDimmerTileTemplate above.
            TileMode.ICON_BUTTON -> SoltaNexTemplate::class.java
            TileMode.COLOR_BRIGHTNESS -> ColorBrightnessTileTemplate::class.java
            TileMode.LABELS -> LabelsTileTemplate::class.java
            TileMode.IMAGE -> ImageTileTemplate::class.java
            TileMode.IMAGE_LABELS -> ImageLabelsTileTemplate::class.java
            TileMode.PAGE -> PageTileTemplate::class.java
            TileMode.GAUGE -> GaugeTileTemplate::class.java
            // The fallback mode also resolves to a concrete class, so a missing or unknown mode
            // still yields a template object.
            TileMode.UNKNOWN -> UnknownTileTemplate::class.java
        }
    }
}
