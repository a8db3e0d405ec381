package app.datastream.format

class StepSliderSpec : GridResizeRule {

    override fun resizeDirection(width: Int, height: Int): ResizeMode {
        return super.resizeDirection(width, height)
    }

    /**
     * Returns minSize directly, without the helper, so it always reads six by one.
     */
    override val currentSize: Size2
        get() = minSize

    override val minSize: Size2
        get() = Size2(6, 1)

    override val maxSize: Size2
        get() = Size2(8, 1)
}
