/*
 * Ties the shared tile descriptor behaviour to dimmer mode and the DimmerTileTemplate type.
 */
package app.dimmer.tile

import app.ui.tiles.BaseTileDescriptor
import com.zenbefen.android.model.core.widget.weltera.TileMode
import com.zenbefen.android.model.core.widget.weltera.tiles.DimmerTileTemplate

class DimmerTileDescriptor : BaseTileDescriptor<DimmerTileTemplate>(TileMode.DIMMER)
