/*
 * Folding state: either unfolded, or folding with an associated width.
 */
package cc.zenbefen.core.activity

sealed class FoldingState {
    object Unfolded : FoldingState()
    data class Folding(val width: Int) : FoldingState()
}
