package app.weltera

import com.zenbefen.android.model.core.widget.weltera.Group

/**
 * Listener for group moves and removals.
 */
interface GroupListener {
    /**
     * position is the group's new index.
     */
    fun onGroupMoved(group: Group, position: Int)
    fun onGroupRemoved(group: Group)
}
