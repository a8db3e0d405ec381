/*
 * Holds a menu item that carries a URL along with its icon id, title resource id and optional
 * title, and passes 6 and the icon id to NavigationMenuItem. No field can change after
 * construction, so equals and hashCode stay stable.
 */
package app.model

class WebUrlNavigationMenuItem(
        override val iconResId: Int,
        private val titleResId: Int,
        private val title: String?,
        private val url: String) :

        NavigationMenuItem(6, iconResId) {

    fun getTitle(): String? {
        return title
    }

    fun getTitleResId(): Int {
        return titleResId
    }

    fun getUrl(): String {
        return url
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is WebUrlNavigationMenuItem) {
            return false
        }

        if (iconResId != other.iconResId) {
            return false
        }
        if (titleResId != other.titleResId) {
            return false
        }
        if (title != other.title) {
            return false
        }
        return url == other.url
    }

    override fun hashCode(): Int {
        var result = iconResId
        result = 31 * result + titleResId
        // A null title adds 0, so a null title and a title whose hash is 0 fold the same way, and
        // equals is what separates them.
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + url.hashCode()
        return result
    }

    override fun toString(): String {
        return "WebUrlNavigationMenuItem(iconResId=$iconResId, titleResId=$titleResId, title=$title, url=$url)"
    }
}
