/*
 * Bounds size from 1x3 to 8x10; resize direction and current size fall back to the GridResizeRule
 * interface defaults.
 */
package app.datastream.format

class VerticalSliderSpec : GridResizeRule {

    override fun resizeDirection(width: Int, height: Int): ResizeMode {
        return super.resizeDirection(width, height)
    }

    override val currentSize: Size
        get() = super.currentSize

    override val minSize: Size
        get() = Size(1, 3)

    override val maxSize: Size
        get() = Size(8, 10)
}
