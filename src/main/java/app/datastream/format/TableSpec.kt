/*
 * Bounds size from 8x5 to 8x10, pinning width, and reports a fixed current size of 3x3 for MAP and
 * TABLE.
 */
package app.datastream.format

class TableSpec : GridResizeRule {

    override fun resizeDirection(width: Int, height: Int): ResizeMode {
        return super.resizeDirection(width, height)
    }

    override val currentSize: Size
        get() = Size(3, 3)

    override val minSize: Size
        get() = Size(8, 5)

    override val maxSize: Size
        get() = Size(8, 10)
}
