package weltera.factory

import android.content.Context
import com.zenbefen.android.model.core.widget.weltera.WelteRa
import com.zenbefen.android.model.core.widget.weltera.TileMode
import com.zenbefen.android.model.core.widget.weltera.TileTemplate

/**
 * Tiles defaults to null and sits before mode, so omitting it requires naming mode.
 */
interface TileTemplateFactory {

    /**
     * Creates the tile template of certain mode.
     * @param context the context
     * @param tiles the device tiles widget, may be null
     * @param mode the tile mode
     *
     * @return the tile template
     */
    fun createTileTemplate(context: Context, tiles: WelteRa? = null, mode: TileMode): TileTemplate
}
