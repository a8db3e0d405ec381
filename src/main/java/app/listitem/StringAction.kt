/*
 * Single-method contract for setting plain String text, unlike the CharSequence label of
 * CharSequenceAction.
 */
package app.listitem

interface StringAction {
    fun setText(text: String)
}
