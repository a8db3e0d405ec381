package util

/**
 * Small numeric helpers of the tile views.
 */
object MathUtils {

    /** The value, capped at max (e.g. an animation's duration at its longest). */
    @JvmStatic
    fun limit(max: Int, value: Int): Int = if (value > max) max else value
}
