package app.datastream.format

class RadialGaugeSpec : GridResizeRule {

    override fun resizeDirection(width: Int, height: Int): ResizeMode {
        return super.resizeDirection(width, height)
    }

    /**
     * Current size comes from the helper applied to this rule rather than a fixed value.
     */
    override val currentSize: Size2
        get() = super.currentSize

    override val minSize: Size2
        get() = Size2(3, 2)

    override val maxSize: Size2
        get() = Size2(8, 10)
}
