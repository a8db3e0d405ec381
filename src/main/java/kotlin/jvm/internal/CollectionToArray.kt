/*
 * Copies a collection's elements into arrays without trusting the reported size to match what the
 * iterator yields. a returns a fresh Object array, or the shared empty array when nothing is
 * yielded. b fills the caller's array when it is large enough, otherwise a new one of the same
 * component type.
 */
@file:JvmName("f_2")

package kotlin.jvm.internal

import java.util.Arrays

private val a: Array<Any?> = arrayOfNulls(0)

// Grows the result when the collection yields more elements than its reported size
public fun a(collection: Collection<*>): Array<Any?> {
    val size = collection.size
    if (size != 0) {
        val iterator = collection.iterator()
        if (iterator.hasNext()) {
            var result = arrayOfNulls<Any?>(size)
            var i = 0
            while (true) {
                result[i++] = iterator.next()
                if (i >= result.size) {
                    if (!iterator.hasNext()) return result
                    // Grows by about half: i = 4 gives 13 ushr 1 = 6. If the multiply overflows so
                    // newSize is not above i, it jumps to 2147483645, and at that cap it throws
                    // OutOfMemoryError.
                    var newSize = (i * 3 + 1) ushr 1
                    if (newSize <= i) {
                        if (i >= 2147483645) throw OutOfMemoryError()
                        newSize = 2147483645
                    }
                    result = Arrays.copyOf(result, newSize)
                } else if (!iterator.hasNext()) {
                    return Arrays.copyOf(result, i)
                }
            }
        }
    }
    return a
}

public fun b(collection: Collection<*>, array: Array<Any?>): Array<Any?> {
    val size = collection.size
    // An empty collection, or one whose iterator yields nothing despite a nonzero size, returns
    // the caller's array with its first slot nulled if it has one.
    if (size == 0) {
        if (array.size > 0) array[0] = null
        return array
    }
    val iterator = collection.iterator()
    if (!iterator.hasNext()) {
        if (array.size > 0) array[0] = null
        return array
    }
    var result = if (size <= array.size) {
        array
    } else {
        // Creating it from the component type keeps the runtime element type of the array passed
        // in.
        java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<Any?>
    }
    var i = 0
    while (true) {
        result[i++] = iterator.next()
        if (i >= result.size) {
            if (!iterator.hasNext()) return result
            var newSize = (i * 3 + 1) ushr 1
            if (newSize <= i) {
                if (i >= 2147483645) throw OutOfMemoryError()
                newSize = 2147483645
            }
            result = Arrays.copyOf(result, newSize)
        } else if (!iterator.hasNext()) {
            // When the caller's array is reused, a null right after the last element marks where
            // the copied elements end; later slots keep their old content.
            if (result === array) {
                array[i] = null
                return array
            }
            return Arrays.copyOf(result, i)
        }
    }
}
