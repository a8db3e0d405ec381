package app.model

import id.DefaultResIds
import id.ViewIds
import kotlinx.parcelize.Parcelize

/**
 * Model of the view that shows list of clients.
 * It simply uses default resources.
 */
@Parcelize
data class ClientListTab(
    override val iconResId: Int = DefaultResIds.clientsIcon,
    override val selectedIconResId: Int = DefaultResIds.clientsSelectedIcon,
    override val titleResId: Int = DefaultResIds.clientsTitle
) : BaseTab(ViewIds.clients, iconResId, selectedIconResId, titleResId, "bl_view_clients")
