package app.datastream.format

class IconSpec : GridResizeRule {

    override fun resizeDirection(width: Int, height: Int): ResizeMode {
        return super.resizeDirection(width, height)
    }

    /**
     * Current size is derived by the helper from this rule.
     */
    override val currentSize: Size2
        get() = super.currentSize

    /**
     * The max allows up to eight columns by ten rows.
     */
    override val minSize: Size2
        get() = Size2(2, 1)

    override val maxSize: Size2
        get() = Size2(8, 10)
}
