/*
 * Bounds size from 3x2 to 8x10; resize direction and current size fall back to the GridResizeRule
 * interface defaults.
 */
package app.datastream.format

class RadialGaugeSpec : GridResizeRule {

    override fun resizeDirection(width: Int, height: Int): ResizeMode {
        return super.resizeDirection(width, height)
    }

    override val currentSize: Size
        get() = super.currentSize

    override val minSize: Size
        get() = Size(3, 2)

    override val maxSize: Size
        get() = Size(8, 10)
}
