/*
 * Lets a component receive an integer corners mode.
 */
package cc.zenbefen.theme.list

internal interface CornersModeListener {
    fun setCornersMode(cornersMode: Int)
}
