/*
 * Sealed root of menu entries, holding an integer type and drawable icon id.
 */
package app.model

import androidx.annotation.DrawableRes

sealed class NavigationMenuItem(open val type: Int, @DrawableRes open val iconResId: Int) {

}
