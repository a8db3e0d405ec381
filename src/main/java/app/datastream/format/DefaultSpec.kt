/*
 * Fallback bounds of 2x2 to 8x10, which WidgetSpecFactory uses for unmatched types; direction and
 * current size use GridResizeRule defaults.
 */
package app.datastream.format

class DefaultSpec : GridResizeRule {

    override fun resizeDirection(width: Int, height: Int): ResizeMode {
        return super.resizeDirection(width, height)
    }

    override val currentSize: Size
        get() = super.currentSize

    override val minSize: Size
        get() = Size(2, 2)

    override val maxSize: Size
        get() = Size(8, 10)
}
