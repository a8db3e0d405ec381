/*
 * Callbacks for a group template that is selected or long-clicked.
 */
package app.weltera

import com.zenbefen.android.model.core.widget.weltera.GroupTemplate

interface GroupTemplateListener {

    fun onGroupSelected(groupTemplate: GroupTemplate)

    fun onGroupLongClick(groupTemplate: GroupTemplate)
}
