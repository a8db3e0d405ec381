/*
 * Keeps height at 1 while width may grow from 1 to 8; direction and current size come from
 * GridResizeRule defaults.
 */
package app.datastream.format

class ButtonSpec : GridResizeRule {

    override fun resizeDirection(width: Int, height: Int): ResizeMode {
        return super.resizeDirection(width, height)
    }

    override val currentSize: Size
        get() = super.currentSize

    override val minSize: Size
        get() = Size(1, 1)

    override val maxSize: Size
        get() = Size(8, 1)
}
