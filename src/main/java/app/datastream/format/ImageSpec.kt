package app.datastream.format

class ImageSpec : GridResizeRule {

    override fun resizeDirection(width: Int, height: Int): ResizeMode {
        return super.resizeDirection(width, height)
    }

    /**
     * A fixed two by one size, declared separately from minSize.
     */
    override val currentSize: Size2
        get() = Size2(2, 1)

    override val minSize: Size2
        get() = Size2(4, 4)

    override val maxSize: Size2
        get() = Size2(8, 10)
}
