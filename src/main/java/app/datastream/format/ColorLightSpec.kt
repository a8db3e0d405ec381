package app.datastream.format

class ColorLightSpec : GridResizeRule {

    override fun resizeDirection(width: Int, height: Int): ResizeMode {
        return super.resizeDirection(width, height)
    }

    /**
     * A fixed four by three size, declared separately from minSize.
     */
    override val currentSize: Size2
        get() = Size2(4, 3)

    override val minSize: Size2
        get() = Size2(5, 3)

    override val maxSize: Size2
        get() = Size2(8, 10)
}
