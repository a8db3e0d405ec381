/*
 * Bounds size from 4x4 up to 24x36 and reports a fixed current size of 4x2; resize direction uses
 * the interface default.
 */
package app.datastream.format

class LevelSliderSpec : GridResizeRule {

    override fun resizeDirection(width: Int, height: Int): ResizeMode {
        return super.resizeDirection(width, height)
    }

    override val currentSize: Size
        get() = Size(4, 2)

    override val minSize: Size
        get() = Size(4, 4)

    override val maxSize: Size
        get() = Size(24, 36)
}
