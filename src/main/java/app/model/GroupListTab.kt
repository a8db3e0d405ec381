package app.model

import id.DefaultResIds
import id.ViewIds
import kotlinx.parcelize.Parcelize

/**
 * Model of the view that shows list of groups.
 * It simply uses default resources.
 */
@Parcelize
data class GroupListTab(
    override val iconResId: Int = DefaultResIds.groupListIcon,
    override val selectedIconResId: Int = DefaultResIds.groupListSelectedIcon,
    override val titleResId: Int = DefaultResIds.groupListTitle
) : BaseTab(ViewIds.groupList, iconResId, selectedIconResId, titleResId, "bl_view_grouplist")
