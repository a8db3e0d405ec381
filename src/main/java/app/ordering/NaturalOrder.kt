/*
 * Ascending comparator using each value's own compareTo. reversed() returns the ReverseOrder
 * singleton rather than a wrapper.
 */
package app.ordering

internal object NaturalOrder : Comparator<Comparable<Any?>> {
    override fun compare(o1: Comparable<Any?>, o2: Comparable<Any?>): Int {
        return o1.compareTo(o2)
    }

    override fun reversed(): Comparator<Comparable<Any?>> {
        return ReverseOrder
    }
}
