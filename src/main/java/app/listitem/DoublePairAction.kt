/*
 * Contract for setting a minimum and a maximum Double range in one call.
 */
package app.listitem

interface DoublePairAction {
    fun setRange(min: Double, max: Double)
}
