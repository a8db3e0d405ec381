package app.ui.tiles

import weltera.factory.TileFragmentFactory

/**
 * A tile template tab that names the factory [tileFactory].
 */
abstract class TileFragmentProviderBase : TileFragmentProvider() {

    val tileFactory: TileFragmentFactory
        get() = fragmentFactory
}
