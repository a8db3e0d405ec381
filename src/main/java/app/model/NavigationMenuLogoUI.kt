/*
 * Logo and background colour ids, both defaulting to 0, plus an enabled flag.
 */
package app.model

data class NavigationMenuLogoUI(
    val logoResId: Int = 0,
    val backgroundColorResId: Int = 0,
    val enabled: Boolean = true
)
