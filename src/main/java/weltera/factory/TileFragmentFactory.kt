package weltera.factory

import androidx.fragment.app.Fragment
import com.zenbefen.android.model.core.widget.weltera.TileMode

/**
 * Mirrors the group factory, keyed by tile mode instead of group mode.
 */
interface TileFragmentFactory {

    /**
     * Creates the tile list fragment for the given mode.
     * @param mode the tile mode
     *
     * @return the fragment
     */
    fun createTileListFragment(mode: TileMode): Fragment

    /**
     * Creates the tile settings fragment for the given mode.
     * @param mode the tile mode
     *
     * @return the fragment
     */
    fun createTileSettingsFragment(mode: TileMode): Fragment

    /**
     * Creates the tile members fragment for the given mode.
     * @param mode the tile mode
     *
     * @return the fragment
     */
    fun createTileMembersFragment(mode: TileMode): Fragment
}
