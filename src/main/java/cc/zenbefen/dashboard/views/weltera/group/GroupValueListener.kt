/*
 * Callback for a changed group value, identified by data index and action.
 */
package cc.zenbefen.dashboard.views.weltera.group

interface GroupValueListener {
    fun onValueChanged(dataIndex: Int, action: Int, value: String)
}
