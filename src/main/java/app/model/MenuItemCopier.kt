/*
 * Builds a new array of fresh menu item instances, one per input item and in the same order, by
 * rebuilding each sealed subtype from its own fields; an empty input gives an empty array.
 */
package app.model

object MenuItemCopier {
fun copy(items: Array<NavigationMenuItem>): Array<NavigationMenuItem> {
    val copiedItems: MutableList<NavigationMenuItem> = ArrayList(items.size)
    for (item in items) {
        // The when has no else branch, so it must stay exhaustive over the sealed
        // NavigationMenuItem; adding a subtype stops compilation until a branch is added here.
        val copy: NavigationMenuItem =
            when (item) {
                is BaseNavigationMenuItem -> {
                    BaseNavigationMenuItem(item.type, item.iconResId, item.titleResId)
                }
                is ProfileNavigationMenuItem -> {
                    ProfileNavigationMenuItem(
                        item.iconResId,
                        item.getDeveloperIconResId(),
                        item.getTitleResId(),
                        item.getTitle()
                    )
                }
                is OrganizationNavigationMenuItem -> {
                    OrganizationNavigationMenuItem(
                        item.iconResId,
                        item.getTitleResId(),
                        item.getTitle()
                    )
                }
                is WebUrlNavigationMenuItem -> {
                    WebUrlNavigationMenuItem(
                        item.iconResId,
                        item.getTitleResId(),
                        item.getTitle(),
                        item.getUrl()
                    )
                }
                is NotificationNavigationMenuItem -> {
                    // Only icon and title are passed, so selectedIconResId and badge take their
                    // constructor defaults and the copy's badge is false whatever the original
                    // held.
                    NotificationNavigationMenuItem(
                        item.iconResId,
                        titleResId = item.titleResId
                    )
                }
            }
        copiedItems.add(copy)
    }
    return copiedItems.toTypedArray()
}
}
