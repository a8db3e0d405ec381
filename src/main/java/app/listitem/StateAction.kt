/*
 * Single-method contract for passing an integer state to an implementing action.
 */
package app.listitem

interface StateAction {
    fun setState(state: Int)
}
