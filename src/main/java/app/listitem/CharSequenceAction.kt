/*
 * Single-method contract for assigning a CharSequence label, so styled text can be passed.
 */
package app.listitem

interface CharSequenceAction {
    fun setLabel(label: CharSequence)
}
