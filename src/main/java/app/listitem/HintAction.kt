/*
 * Single-method contract for setting hint text, as a CharSequence, on an implementing action.
 */
package app.listitem

interface HintAction {
    fun setHint(hint: CharSequence)
}
