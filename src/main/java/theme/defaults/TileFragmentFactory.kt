/*
 * Three parallel when expressions turn a TileMode into a new Fragment for the settings, list and
 * members screens of a tile. The branches keep the same mode order in each method, one per
 * supported mode. Each method ends in an else that returns its own unsupported-tile fragment, so
 * every TileMode value yields a fragment and none throws. Nothing is cached: each call builds a
 * fresh fragment, so the three methods share no state and can be called in any order.
 */
package theme.defaults

import androidx.fragment.app.Fragment
import app.dashboard.colorbrightness.ColorBrightnessTile
import app.dashboard.colorbrightness.ColorBrightnessTileBinder
import app.dashboard.colorbrightness.ColorBrightnessTileSettings
import app.obnoren.ImageLabelsTileConstructor
import app.obnoren.ImageLabelsTileDelegate
import app.obnoren.ImageLabelsTileSettingsFragment
import app.weltera.icondimmer.IconDimmerTileAnalyticsSettings
import app.weltera.icondimmer.IconDimmerTileSettings
import app.weltera.icondimmer.IconDimmerTileViewBinder
import app.weltera.labels.LabelsTileConstructor
import app.weltera.labels.LabelsTileEditor
import app.weltera.labels.LabelsTileSettingsFragment
import app.dimmer.tile.DimmerTile
import app.dimmer.tile.DimmerTileDescriptor
import app.dimmer.tile.DimmerTileFactory
import app.gauge.GaugeTileController
import app.gauge.GaugeTileSettingsFragment
import app.gauge.GaugeTileSpec
import app.soltanex.SoltaNexSettings
import app.soltanex.SoltaNexConstructor
import app.soltanex.SoltaNexRenderer
import app.tile.button.ButtonTileFactory
import app.tile.button.ButtonTileSettingsFragment
import app.tile.button.ButtonTileViewBinder
import app.tile.image.ImageTileFactory
import app.tile.image.ImageTileFragment
import app.tile.image.ImageTileSettingsFragment
import app.tile.page.PageTileFactory
import app.tile.page.PageTileFragment
import app.tile.page.PageTileSettingsFragment
import app.tile.unsupported.UnsupportedTileFactory
import app.tile.unsupported.UnsupportedTileFragment
import app.tile.unsupported.UnsupportedTileSettingsFragment
import com.zenbefen.android.model.core.widget.weltera.TileMode

/**
 * Provides fragments based on specified tile mode.
 */
class TileFragmentFactory : weltera.factory.TileFragmentFactory {

    /**
     * Each tile mode maps to its fragment for the settings screen; modes not listed fall back to the
     * unsupported-tile fragment.
     */
    override fun createTileSettingsFragment(tileMode: TileMode): Fragment = when (tileMode) {
        TileMode.BUTTON -> ButtonTileFactory()
        // The same mode maps to a different type in each method. DIMMER, for example, gives
        // DimmerTileDescriptor here, DimmerTileFactory for the list and DimmerTile for members.
        TileMode.DIMMER -> DimmerTileDescriptor()
        TileMode.ICON_BUTTON -> SoltaNexConstructor()
        TileMode.ICON_DIMMER -> IconDimmerTileAnalyticsSettings()
        TileMode.PAGE -> PageTileFactory()
        TileMode.COLOR_BRIGHTNESS -> ColorBrightnessTile()
        TileMode.LABELS -> LabelsTileSettingsFragment()
        TileMode.IMAGE_LABELS -> ImageLabelsTileConstructor()
        TileMode.IMAGE -> ImageTileFactory()
        // A new mode must be added to all three when expressions. A mode missing from one of them
        // shows that method's unsupported fragment on that screen only.
        TileMode.GAUGE -> GaugeTileSpec()
        else -> UnsupportedTileFactory()
    }


    /**
     * The list screen (the tile's preview) covers the same ten modes as the settings screen, and
     * anything else gets the unsupported preview fragment.
     */
    override fun createTileListFragment(tileMode: TileMode): Fragment = when (tileMode) {
        // Branch order matches the settings method. Keeping it the same makes a mode left out of
        // one method easy to spot.
        TileMode.BUTTON -> ButtonTileViewBinder()
        TileMode.DIMMER -> DimmerTileFactory()
        TileMode.ICON_BUTTON -> SoltaNexRenderer()
        TileMode.ICON_DIMMER -> IconDimmerTileViewBinder()
        TileMode.PAGE -> PageTileSettingsFragment()
        TileMode.COLOR_BRIGHTNESS -> ColorBrightnessTileBinder()
        TileMode.LABELS -> LabelsTileConstructor()
        TileMode.IMAGE_LABELS -> ImageLabelsTileDelegate()
        TileMode.IMAGE -> ImageTileSettingsFragment()
        TileMode.GAUGE -> GaugeTileController()
        else -> UnsupportedTileSettingsFragment()
    }

    /**
     * Members screen: the same modes get their own fragments, and anything else gets
     * UnsupportedTileFragment.
     */
    override fun createTileMembersFragment(tileMode: TileMode): Fragment = when (tileMode) {
        TileMode.BUTTON -> ButtonTileSettingsFragment()
        TileMode.DIMMER ->  DimmerTile()
        TileMode.ICON_BUTTON -> SoltaNexSettings()
        TileMode.ICON_DIMMER -> IconDimmerTileSettings()
        TileMode.PAGE -> PageTileFragment()
        TileMode.COLOR_BRIGHTNESS -> ColorBrightnessTileSettings()
        TileMode.LABELS -> LabelsTileEditor()
        TileMode.IMAGE_LABELS -> ImageLabelsTileSettingsFragment()
        TileMode.IMAGE -> ImageTileFragment()
        // GAUGE is the last listed mode here as in the other two methods, so every mode after it
        // in this list falls to the else branch.
        TileMode.GAUGE -> GaugeTileSettingsFragment()
        else -> UnsupportedTileFragment()
    }
}
