package app.datastream.format

class ValueDisplaySpec : GridResizeRule {

    override fun resizeDirection(width: Int, height: Int): ResizeMode {
        return super.resizeDirection(width, height)
    }

    /**
     * A fixed two by one size, not derived from minSize.
     */
    override val currentSize: Size2
        get() = Size2(2, 1)

    override val minSize: Size2
        get() = Size2(4, 1)

    override val maxSize: Size2
        get() = Size2(8, 3)
}
