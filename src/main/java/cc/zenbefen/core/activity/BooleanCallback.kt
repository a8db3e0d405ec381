/*
 * Single-method callback that reports a new enabled state as a boolean.
 */
package cc.zenbefen.core.activity

interface BooleanCallback {
    fun onEnabledChanged(accept: Boolean)
}
