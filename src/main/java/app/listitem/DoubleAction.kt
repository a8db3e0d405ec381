/*
 * Single-method contract for pushing one Double value into an implementing action.
 */
package app.listitem

interface DoubleAction {
    fun setDoubleValue(value: Double)
}
