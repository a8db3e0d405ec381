package app.model

import id.DefaultResIds
import id.ViewIds
import kotlinx.parcelize.Parcelize

/**
 * Model of the view that shows list of notifications.
 * It simply uses default resources.
 */
@Parcelize
data class NotificationListTab(
    override val iconResId: Int = DefaultResIds.notificationsIcon,
    override val selectedIconResId: Int = DefaultResIds.notificationsSelectedIcon,
    override val titleResId: Int = DefaultResIds.notificationsTitle
) : BaseTab(ViewIds.notifications, iconResId, selectedIconResId, titleResId, "bl_view_notifications")
