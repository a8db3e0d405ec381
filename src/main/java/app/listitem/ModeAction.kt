/*
 * Contract that takes two separate integer settings: a mode and a display value.
 */
package app.listitem

interface ModeAction {
    fun setMode(mode: Int)
    fun setDisplay(display: Int)
}
