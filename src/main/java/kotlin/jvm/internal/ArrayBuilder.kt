/*
 * Base for primitive-array builders that collect single values and spread arrays in call order,
 * then merge them into one array. Field b is the next slot for either kind. c holds each spread at
 * its slot and null where a single value sits. a fixes the slot count, so more calls than a
 * overrun the arrays.
 */
package kotlin.jvm.internal

internal abstract class r_2<T : Any>(private val a: Int) {
    @get:JvmName("b")
    @set:JvmName("d")
    protected var b = 0
    private val c = arrayOfNulls<Any>(a) as Array<T?>

    protected abstract fun T.c(): Int

    fun a(spreadArgument: T) {
        c[b++] = spreadArgument
    }

    // Each spread counts with its own size, each single element as one
    protected fun e(): Int {
        var total = 0
        for (index in 0..a - 1) {
            total += c[index]?.c() ?: 1
        }
        return total
    }

    /**
     * Example with a = 3 holding single x, spread [p, q] and single y: e() gives 4 and the result
     * is [x, p, q, y].
     */
    protected fun f(values: T, result: T): T {
        var sourceSize = 0
        var resultSize = 0

        for (index in 0..a - 1) {
            val value = c[index] ?: continue
            if (sourceSize < index) {
                val gapSize = index - sourceSize
                System.arraycopy(values, sourceSize, result, resultSize, gapSize)
                resultSize += gapSize
            }
            val valueSize = value.c()
            System.arraycopy(value, 0, result, resultSize, valueSize)
            resultSize += valueSize
            sourceSize = index + 1
        }
        if (sourceSize < a) {
            System.arraycopy(values, sourceSize, result, resultSize, a - sourceSize)
        }
        return result
    }
}
