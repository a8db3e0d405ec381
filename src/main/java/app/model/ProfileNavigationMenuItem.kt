package app.model

/**
 * Holds the profile entry of the navigation menu: a normal icon id and a developer icon id, a
 * title resource id, an optional title, and a developer flag that setDeveloper can flip later.
 * Equality and hashing cover all five fields. developerIconResId defaults to iconResId, but
 * titleResId after it has no default, so a caller that skips the developer icon must pass
 * titleResId by name.
 */
class ProfileNavigationMenuItem(
    override val iconResId: Int,
    private val developerIconResId: Int = iconResId,

    private val titleResId: Int,
    private var title: String? = null,
    private var isDeveloper: Boolean = false
) : NavigationMenuItem(0, iconResId) {

    fun getDeveloperIconResId(): Int {
        return developerIconResId
    }

    fun getDeveloper(): Boolean {
        return isDeveloper
    }

    fun getTitle(): String? {
        return title
    }

    fun getTitleResId(): Int {
        return titleResId
    }

    /**
     * The flag is part of equals and hashCode, so flipping it on an item already used as a hash
     * key makes that lookup miss.
     */
    fun setDeveloper(developer: Boolean) {
        isDeveloper = developer
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ProfileNavigationMenuItem) {
            return false
        }

        if (iconResId != other.iconResId) {
            return false
        }
        if (developerIconResId != other.developerIconResId) {
            return false
        }
        if (titleResId != other.titleResId) {
            return false
        }
        if (title != other.title) {
            return false
        }
        return isDeveloper == other.isDeveloper
    }

    override fun hashCode(): Int {
        var result = iconResId
        result = 31 * result + developerIconResId
        result = 31 * result + titleResId
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + if (isDeveloper) 1 else 0
        return result
    }

    override fun toString(): String {
        return "ProfileNavigationMenuItem(iconResId=$iconResId, developerIconResId=$developerIconResId, titleResId=$titleResId, title=$title, developer=$isDeveloper)"
    }
}
