/*
 * Descending comparator that swaps the arguments to compareTo. reversed() returns the NaturalOrder
 * singleton.
 */
package app.ordering

internal object ReverseOrder : Comparator<Comparable<Any?>> {
    override fun compare(o1: Comparable<Any?>, o2: Comparable<Any?>): Int {
        return o2.compareTo(o1)
    }

    override fun reversed(): Comparator<Comparable<Any?>> {
        return NaturalOrder
    }
}
