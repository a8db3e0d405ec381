/*
 * Base RecyclerView holder for group rows, generic over template and layout types. bindGroup shows
 * a live group's name and status in the template's font size. bindTemplate shows the template's
 * own name with the offline status. The Unchecked variants let callers holding a plain
 * GroupTemplate reach these typed methods.
 */
package app.weltera

import androidx.recyclerview.widget.RecyclerView
import cc.zenbefen.dashboard.views.weltera.group.GroupLayout
import com.zenbefen.android.model.core.widget.weltera.Group
import com.zenbefen.android.model.core.widget.weltera.GroupTemplate

abstract class GroupViewHolder<T : GroupTemplate, L : GroupLayout>(private val groupLayout: L) :
    RecyclerView.ViewHolder(groupLayout) {

    protected fun getLayout(): L = groupLayout

    open fun bindGroup(group: Group, template: T) {
        groupLayout.fontSize = template.fontSize
        groupLayout.setTitle(group.name)
        groupLayout.setGroupStatus(group)
    }

    open fun bindTemplate(template: T) {
        groupLayout.fontSize = template.fontSize
        groupLayout.setTitle(template.name)
        groupLayout.showOfflineStatus()
    }

    // Callers hold untyped templates; the template is cast to this holder's type
    @Suppress("UNCHECKED_CAST")
    fun bindGroupUnchecked(group: Group, template: GroupTemplate) {
        bindGroup(group, template as T)
    }

    @Suppress("UNCHECKED_CAST")
    fun bindTemplateUnchecked(template: GroupTemplate) {
        bindTemplate(template as T)
    }
}
