/*
 * Builds the navigation drawer entries in a fixed order: profile, organizations, settings, an
 * optional help link, an optional fix-it link, about and logout. The help link prefers the doc
 * link from the account's app settings and falls back to the constructor's helpUri. The fix-it
 * link appears only when fixItUrl is non-empty.
 */
package app.di

import com.zenbefen.android.R
import app.model.BaseNavigationMenuItem
import app.model.NavigationMenuItem
import app.model.OrganizationNavigationMenuItem
import app.model.ProfileNavigationMenuItem
import app.model.WebUrlNavigationMenuItem
import app.repository.AccountRepository
import cc.zenbefen.shell.NavigationMenuFactory

class MenuItemProvider(private val helpUri: String?, private val fixItUrl: String?) : NavigationMenuFactory {

    override fun createMenuItems(accountRepository: AccountRepository): Array<NavigationMenuItem> {
        // Each + below allocates a new array with the item appended, so the order of these
        // statements is the order of the menu.
        var navigationItems = emptyArray<NavigationMenuItem>()
        navigationItems = navigationItems +
            ProfileNavigationMenuItem(
                R.string.icon_user,
                R.string.icon_developer,
                R.string.title_profile
            )
        navigationItems = navigationItems +
            OrganizationNavigationMenuItem(R.string.icon_building8, R.string.title_permission_organizations)
        navigationItems = navigationItems + BaseNavigationMenuItem(
                3,
                R.string.icon_gear,
                R.string.action_settings
            )

        val settings = accountRepository.appSettings
        val docLink = settings?.docLink

        // This also covers null settings, since docLink is then null. For example, with docLink
        // empty, helpUri set and fixItUrl null, the menu has six items and help points at helpUri.
        if (!docLink.isNullOrEmpty()) {
            navigationItems = navigationItems + WebUrlNavigationMenuItem(
                    R.string.icon_help,
                    R.string.action_help,
                    null,
                    docLink
                )
        } else if (!helpUri.isNullOrEmpty()) {
            navigationItems = navigationItems + WebUrlNavigationMenuItem(
                    R.string.icon_help,
                    R.string.action_help,
                    null,
                    helpUri
                )
        }

        if (!fixItUrl.isNullOrEmpty()) {
            navigationItems = navigationItems + WebUrlNavigationMenuItem(
                    R.string.icon_fix_it,
                    R.string.action_fix_it,
                    null,
                    fixItUrl
                )
        }

        navigationItems = navigationItems + BaseNavigationMenuItem(
                4,
                R.string.icon_about,
                R.string.title_about
            )
        navigationItems = navigationItems + BaseNavigationMenuItem(
                5,
                R.string.icon_exit,
                R.string.action_logout
            )

        // The menu holds between five and seven items, depending on which links are present.
        return navigationItems
    }
}
