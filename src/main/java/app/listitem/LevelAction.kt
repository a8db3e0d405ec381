/*
 * Single-method contract for passing an integer level to an implementing action.
 */
package app.listitem

interface LevelAction {
    fun setLevel(level: Int)
}
