/*
 * Single-method contract for pushing a boolean value into an implementing action.
 */
package app.listitem

interface BooleanAction {
    fun setValue(value: Boolean)
}
