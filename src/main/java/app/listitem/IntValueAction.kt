/*
 * Single-method contract for pushing one Int value into an implementing action.
 */
package app.listitem

interface IntValueAction {
    fun setIntValue(value: Int)
}
