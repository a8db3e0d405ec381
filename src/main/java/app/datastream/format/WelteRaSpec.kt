/*
 * Sets a minimum of 8x10 for DEVICE_TILES; maximum, current size and resize direction all use
 * GridResizeRule defaults.
 */
package app.datastream.format

class WelteRaSpec : GridResizeRule {

    override fun resizeDirection(width: Int, height: Int): ResizeMode {
        return super.resizeDirection(width, height)
    }

    override val currentSize: Size
        get() = super.currentSize

    override val minSize: Size
        get() = Size(8, 10)

    override val maxSize: Size
        get() = super.maxSize
}
