/*
 * Bounds size from 1x1 up to 4x4; resize direction and current size defer to the GridResizeRule
 * defaults.
 */
package app.datastream.format

class LedSpec : GridResizeRule {

    override fun resizeDirection(width: Int, height: Int): ResizeMode {
        return super.resizeDirection(width, height)
    }

    override val currentSize: Size
        get() = super.currentSize

    override val minSize: Size
        get() = Size(1, 1)

    override val maxSize: Size
        get() = Size(4, 4)
}
