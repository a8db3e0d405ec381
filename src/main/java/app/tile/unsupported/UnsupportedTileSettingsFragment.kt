package app.tile.unsupported

/**
 * The preview of a tile mode this app doesn't know: no tile can be drawn, so it says so, as the
 * template tab does.
 */
class UnsupportedTileSettingsFragment : UnsupportedTileFragment()
