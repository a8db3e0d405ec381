/*
 * Builds the content tab's fragment by passing the template's mode to the inherited tileFactory's
 * tile list builder.
 */
package app.ui.tiles

import androidx.fragment.app.Fragment
import com.zenbefen.android.model.core.widget.weltera.TileTemplate

class TileContentFragmentFactory : TileFragmentProviderBase() {

    override fun createFragment(tileTemplate: TileTemplate): Fragment {
        val mode = tileTemplate.mode
        return tileFactory.createTileListFragment(mode)
    }

}
