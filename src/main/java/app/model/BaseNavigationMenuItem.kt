/*
 * Plain menu entry that adds a title resource id to type and icon.
 */
package app.model

data class BaseNavigationMenuItem(override val type: Int,
                                  override val iconResId: Int,
                                  val titleResId: Int) : NavigationMenuItem(type, iconResId) {

}
