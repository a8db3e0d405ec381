/*
 * Bounds size from 4x4 to 8x10 and reports a fixed current size of 2x1; resize direction uses the
 * interface default.
 */
package app.datastream.format

class ImageSpec : GridResizeRule {

    override fun resizeDirection(width: Int, height: Int): ResizeMode {
        return super.resizeDirection(width, height)
    }

    override val currentSize: Size
        get() = Size(2, 1)

    override val minSize: Size
        get() = Size(4, 4)

    override val maxSize: Size
        get() = Size(8, 10)
}
