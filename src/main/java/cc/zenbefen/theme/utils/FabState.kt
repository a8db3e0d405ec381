/*
 * Names three states, expanded, collapsed and idle, with no behaviour attached.
 */
package cc.zenbefen.theme.utils

enum class FabState {
    EXPANDED,
    COLLAPSED,
    IDLE
}
