/*
 * Bounds size from 4x3 to 8x10; WidgetSpecFactory gives it to both GAUGE and RGB, and direction
 * and current size use interface defaults.
 */
package app.datastream.format

class GaugeSpec : GridResizeRule {

    override fun resizeDirection(width: Int, height: Int): ResizeMode {
        return super.resizeDirection(width, height)
    }

    override val currentSize: Size
        get() = super.currentSize

    override val minSize: Size
        get() = Size(4, 3)

    override val maxSize: Size
        get() = Size(8, 10)
}
