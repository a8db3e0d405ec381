/*
 * Pins height at 1 with width from 4 to 8, shared by STEP and SLIDER; direction and current size
 * use defaults.
 */
package app.datastream.format

class SliderSpec : GridResizeRule {

    override fun resizeDirection(width: Int, height: Int): ResizeMode {
        return super.resizeDirection(width, height)
    }

    override val currentSize: Size
        get() = super.currentSize

    override val minSize: Size
        get() = Size(4, 1)

    override val maxSize: Size
        get() = Size(8, 1)
}
