/*
 * True only when index is below limit and code is non-negative.
 */
package app.connection

internal class RangeCheck(private val limit: Int) {

    fun isInRange(code: Short, index: Int): Boolean {
        return (index < limit && code >= 0)
    }

}
