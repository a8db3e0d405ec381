/*
 * Bounds size from 3x2 to 8x4 and reports a fixed current size of 2x1; resize direction uses the
 * interface default.
 */
package app.datastream.format

class SwitchSpec : GridResizeRule {

    override fun resizeDirection(width: Int, height: Int): ResizeMode {
        return super.resizeDirection(width, height)
    }

    override val currentSize: Size
        get() = Size(2, 1)

    override val minSize: Size
        get() = Size(3, 2)

    override val maxSize: Size
        get() = Size(8, 4)
}
