/*
 * Contract for writing a Double at a given index i of an implementing action.
 */
package app.listitem

interface DoubleValueAction {
    fun setValueAt(i: Int, value: Double)
}
