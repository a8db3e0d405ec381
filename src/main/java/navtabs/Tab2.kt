package navtabs

import cc.zenbefen.theme.utils.ZenbefenIcons

/**
 * A tab of a device's tab screen (DeviceTabsFragment): its menu id, title and icon-font glyph.
 */
sealed class Tab2(val id: Int, val title: String, val iconId: Int)

/** A tab with its own icon ([iconImage], as the shell's tabs have); null falls back to the glyph. */
class CustomIconTab(id: Int, title: String, iconId: Int, val iconImage: ZenbefenIcons.IconSpec?) : Tab2(id, title, iconId)

/** The tours tab; needs the MANAGE_TOURS permission. */
class ManagedTab(id: Int, title: String, iconId: Int) : Tab2(id, title, iconId)

/** The orders tab; needs the VIEW_ORDERS permission. */
class OrdersTab(id: Int, title: String, iconId: Int) : Tab2(id, title, iconId)
