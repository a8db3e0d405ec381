package app.organization.state

/**
 * Action that indicates organization needs to be cleared.
 */
internal object ClearOrganizationAction : OrganizationAction()
