/*
 * Supplies the organization screens as items: profile, members and contractor, in that order, in a
 * new array on each call.
 */
package app.widgets.providers

import app.organization.state.OrganizationContractorScreen
import app.organization.state.OrganizationMembersScreen
import app.organization.state.OrganizationProfileScreen
import app.organization.state.OrganizationScreen
import contractor.ItemsProvider

class WidgetProviders : ItemsProvider {
    override fun getItems(): Array<OrganizationScreen> {
        return arrayOf(
            OrganizationProfileScreen,
            OrganizationMembersScreen,
            OrganizationContractorScreen
        )
    }
}
