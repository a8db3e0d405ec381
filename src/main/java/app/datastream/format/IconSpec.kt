/*
 * Bounds size from 2x1 to 8x10 for three factory types; resize direction and current size defer to
 * GridResizeRule defaults.
 */
package app.datastream.format

class IconSpec : GridResizeRule {

    override fun resizeDirection(width: Int, height: Int): ResizeMode {
        return super.resizeDirection(width, height)
    }

    override val currentSize: Size
        get() = super.currentSize

    override val minSize: Size
        get() = Size(2, 1)

    override val maxSize: Size
        get() = Size(8, 10)
}
