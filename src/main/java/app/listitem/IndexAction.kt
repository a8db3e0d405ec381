/*
 * Single-method contract for passing an integer index to an implementing action.
 */
package app.listitem

interface IndexAction {
    fun setIndex(index: Int)
}
