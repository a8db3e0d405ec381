package app.ui.tiles

import androidx.fragment.app.Fragment
import com.zenbefen.android.model.core.widget.weltera.TileTemplate

/**
 * [TileFragmentProvider] that creates the fragment for the template's mode.
 */
class TileTemplateFragmentProvider : TileFragmentProvider() {

    /**
     * The fragment is chosen by the template's mode alone.
     */
    override fun createFragment(tileTemplate: TileTemplate): Fragment {
        return fragmentFactory.createTileMembersFragment(tileTemplate.mode)
    }
}
