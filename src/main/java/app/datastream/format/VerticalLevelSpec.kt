/*
 * Bounds size from 1x3 to 8x10 and reports a fixed current size of 1x2; resize direction uses the
 * interface default.
 */
package app.datastream.format

class VerticalLevelSpec : GridResizeRule {

    override fun resizeDirection(width: Int, height: Int): ResizeMode {
        return super.resizeDirection(width, height)
    }

    override val currentSize: Size
        get() = Size(1, 2)

    override val minSize: Size
        get() = Size(1, 3)

    override val maxSize: Size
        get() = Size(8, 10)
}
