/*
 * Callback for a tile event, given as integer type and trigger codes, a checked flag and a string
 * value.
 */
package cc.zenbefen.dashboard.views.weltera.tile

interface OnTileEventListener {
    fun onEvent(type: Int, trigger: Int, checked: Boolean, value: String)
}
