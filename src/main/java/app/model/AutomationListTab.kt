package app.model

import id.DefaultResIds
import id.ViewIds
import kotlinx.parcelize.Parcelize

/**
 * Model of the view that shows list of automations.
 * It simply uses default resources.
 */
@Parcelize
data class AutomationListTab(
    override val iconResId: Int = DefaultResIds.automationsIcon,
    override val selectedIconResId: Int = DefaultResIds.automationsSelectedIcon,
    override val titleResId: Int = DefaultResIds.automationsTitle
) : BaseTab(ViewIds.automations, iconResId, selectedIconResId, titleResId, "bl_view_automations")
