/*
 * Contract for setting the label text and an integer label size through separate calls.
 */
package app.listitem

interface LabelAction {
    fun setLabelText(text: CharSequence)
    fun setLabelSize(size: Int)
}
