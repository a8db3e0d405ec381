/*
 * Pins width at 8 with height from 2 to 4, used for PLAYER and LCD; direction and current size use
 * interface defaults.
 */
package app.datastream.format

class PlayerSpec : GridResizeRule {

    override fun resizeDirection(width: Int, height: Int): ResizeMode {
        return super.resizeDirection(width, height)
    }

    override val currentSize: Size
        get() = super.currentSize

    override val minSize: Size
        get() = Size(8, 2)

    override val maxSize: Size
        get() = Size(8, 4)
}
