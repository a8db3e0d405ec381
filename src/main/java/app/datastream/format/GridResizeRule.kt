package app.datastream.format

/**
 * This class represents the Grid resize rule for a specific widget type
 */
interface GridResizeRule {

    /**
     * Current size of the widget, the minimal size unless overridden.
     */
    val currentSize: Size
        get() = minSize

    /**
     * Minimal size of the widget.
     */
    val minSize: Size

    /**
     * Maximum size of the widget, the minimal size unless overridden.
     */
    val maxSize: Size
        get() = minSize

    /**
     * Compute the resize direction for a given width and height.
     *
     * @return the available resize modes for the selected width/height.
     */
    fun resizeDirection(newWidth: Int, newHeight: Int): ResizeMode {
        // By default both sizes equal minSize, so only out-of-range requests enable resizing.
        val currentSize = this.currentSize
        val maxSize = this.maxSize

        // horizontal resize is available
        val horizontalResize = (currentSize.width != maxSize.width) ||
                newWidth < currentSize.width || newWidth > maxSize.width
        // vertical resize is available
        val verticalResize = (currentSize.height != maxSize.height) ||
                newHeight < currentSize.height || newHeight > maxSize.height

        return if (horizontalResize && verticalResize) {
            ResizeMode.BOTH
        } else if (horizontalResize) {
            ResizeMode.HORIZONTAL
        } else if (verticalResize) {
            ResizeMode.VERTICAL
        } else {
            ResizeMode.NONE
        }
    }
}
