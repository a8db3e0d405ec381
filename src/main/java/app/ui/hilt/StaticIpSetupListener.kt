/*
 * Callbacks that StaticIpDialog invokes when its buttons ask to revert or confirm.
 */
package app.ui.hilt

interface StaticIpSetupListener {
    fun onRevert()
    fun onConfirm()
}
