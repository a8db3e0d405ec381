/*
 * Holds a navigation menu item built from an icon id, a title resource id and an optional title
 * string that setTitle can replace later; it passes 2 and the icon id to NavigationMenuItem.
 */
package app.model

class OrganizationNavigationMenuItem(
    override val iconResId: Int,
    private val titleResId: Int,
    private var title: String? = null
) : NavigationMenuItem(2, iconResId) {

    fun getTitle(): String? {
        return title
    }

    fun getTitleResId(): Int {
        return titleResId
    }

    /**
     * title feeds equals and hashCode, so changing it while the item is a key in a hash-based
     * collection leaves it under a stale hash.
     */
    fun setTitle(title: String?) {
        this.title = title
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is OrganizationNavigationMenuItem) {
            return false
        }

        if (iconResId != other.iconResId) {
            return false
        }
        if (titleResId != other.titleResId) {
            return false
        }
        return title == other.title
    }

    override fun hashCode(): Int {
        var result = iconResId
        result = 31 * result + titleResId
        result = 31 * result + (title?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "OrganizationNavigationMenuItem(iconResId=$iconResId, titleResId=$titleResId, title=$title)"
    }
}
