/*
 * Shows groups that use the fallback unknown group template in a GroupTileView. After the base
 * holder binds either a group with its template or just the template, the layout's image URL is
 * set from the template's icon.
 */
package app.weltera

import cc.zenbefen.dashboard.views.weltera.group.GroupTileView
import com.zenbefen.android.model.core.widget.weltera.Group
import com.zenbefen.android.model.core.widget.weltera.groups.UnknownGroupTemplate

internal class UnknownGroupViewHolder(
    itemView: GroupTileView
) : GroupViewHolder<UnknownGroupTemplate, GroupTileView>(itemView) {


    override fun bindGroup(group: Group, template: UnknownGroupTemplate) {
        super.bindGroup(group, template)
        getLayout().setImageUrl(template.icon)
    }

    override fun bindTemplate(template: UnknownGroupTemplate) {
        super.bindTemplate(template)
        getLayout().setImageUrl(template.icon)
    }


}
