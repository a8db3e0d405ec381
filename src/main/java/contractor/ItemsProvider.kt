/*
 * Supplies an array of OrganizationScreen values on request.
 */
package contractor

import app.organization.state.OrganizationScreen

interface ItemsProvider {
    fun getItems(): Array<OrganizationScreen>
}
