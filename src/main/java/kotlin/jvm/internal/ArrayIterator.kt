/*
 * Iterates an array front to back. Reading past the end restores the position and throws
 * NoSuchElementException instead of the index error.
 */
package kotlin.jvm.internal

import markers.KMappedMarker

internal class a_2<T>(array: Array<T>) : Iterator<T>, KMappedMarker {
    private var e = 0
    private val d: Array<T> = array

    override fun hasNext(): Boolean = e < d.size

    override fun next(): T {
        try {
            return d[this.e++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            this.e--
            throw NoSuchElementException(e.message)
        }
    }
}
