package app.model

import id.DefaultResIds

// 7 is the menu item type of the notifications entry
data class NotificationNavigationMenuItem(override val iconResId: Int = DefaultResIds.notificationsIcon,
                                          val selectedIconResId: Int = DefaultResIds.notificationsSelectedIcon,
                                          val titleResId: Int = DefaultResIds.notificationsTitle,
                                          var badge: Boolean = false) :
    NavigationMenuItem(7, iconResId) {

}
