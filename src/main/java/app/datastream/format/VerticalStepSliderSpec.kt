/*
 * Bounds size from 1x6 to 2x10, so width is capped at 2; direction and current size use
 * GridResizeRule defaults.
 */
package app.datastream.format

class VerticalStepSliderSpec : GridResizeRule {

    override fun resizeDirection(width: Int, height: Int): ResizeMode {
        return super.resizeDirection(width, height)
    }

    override val currentSize: Size
        get() = super.currentSize

    override val minSize: Size
        get() = Size(1, 6)

    override val maxSize: Size
        get() = Size(2, 10)
}
