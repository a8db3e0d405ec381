package app.organization.state

import com.zenbefen.android.model.core.organization.Organization

/**
 * Simple model for organization with its main, edit and switch flags.
 */
data class OrganizationDTO(val organization: Organization, val isMainOrganization: Boolean, val editOn: Boolean, val switchOn: Boolean)
