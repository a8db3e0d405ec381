package cc.zenbefen.core

/**
 * The app's logo, shown on the unlock screen.
 */
data class LogoUI(val drawableResId: Int)
