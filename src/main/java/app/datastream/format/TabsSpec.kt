/*
 * Sets a minimum of 8x1 for three tab-like factory types; maximum, current size and direction all
 * use GridResizeRule defaults.
 */
package app.datastream.format

class TabsSpec : GridResizeRule {

    override fun resizeDirection(width: Int, height: Int): ResizeMode {
        return super.resizeDirection(width, height)
    }

    override val currentSize: Size
        get() = super.currentSize

    override val minSize: Size
        get() = Size(8, 1)

    override val maxSize: Size
        get() = super.maxSize
}
