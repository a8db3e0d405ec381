package app.ui.tiles

import androidx.fragment.app.Fragment
import com.zenbefen.android.model.core.widget.weltera.TileTemplate

/**
 * The tile template's settings tab: the settings of the template's mode.
 */
class TileSettingsFragment : TileFragmentProvider() {

    override fun createFragment(tileTemplate: TileTemplate): Fragment =
        fragmentFactory.createTileSettingsFragment(tileTemplate.mode)
}
