/*
 * Pins height at 1 with width from 6 to 8; current size reads minSize, so any change to the
 * minimum also changes it.
 */
package app.datastream.format

class StepSliderSpec : GridResizeRule {

    override fun resizeDirection(width: Int, height: Int): ResizeMode {
        return super.resizeDirection(width, height)
    }

    override val currentSize: Size
        get() = minSize

    override val minSize: Size
        get() = Size(6, 1)

    override val maxSize: Size
        get() = Size(8, 1)
}
