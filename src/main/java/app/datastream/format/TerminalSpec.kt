/*
 * Pins width at 8 with height from 3 to 10; resize direction and current size fall back to
 * GridResizeRule defaults.
 */
package app.datastream.format

class TerminalSpec : GridResizeRule {

    override fun resizeDirection(width: Int, height: Int): ResizeMode {
        return super.resizeDirection(width, height)
    }

    override val currentSize: Size
        get() = super.currentSize

    override val minSize: Size
        get() = Size(8, 3)

    override val maxSize: Size
        get() = Size(8, 10)
}
