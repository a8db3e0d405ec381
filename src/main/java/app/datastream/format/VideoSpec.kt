/*
 * Bounds size from 6x3 to 8x10 and reports a fixed current size of 4x3; resize direction uses the
 * interface default.
 */
package app.datastream.format

class VideoSpec : GridResizeRule {

    override fun resizeDirection(width: Int, height: Int): ResizeMode {
        return super.resizeDirection(width, height)
    }

    override val currentSize: Size
        get() = Size(4, 3)

    override val minSize: Size
        get() = Size(6, 3)

    override val maxSize: Size
        get() = Size(8, 10)
}
