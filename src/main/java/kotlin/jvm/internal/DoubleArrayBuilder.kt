/*
 * Collects single doubles in d and spreads through the base class, then i merges them into one
 * DoubleArray.
 */
package kotlin.jvm.internal

internal class h_2(initialSize: Int) : r_2<DoubleArray>(initialSize) {
    private val d = DoubleArray(initialSize)

    fun g(value: Double) {
        d[b++] = value
    }

    override fun DoubleArray.c(): Int {
        return size
    }

    fun i(): DoubleArray {
        return f(d, DoubleArray(e()))
    }
}
