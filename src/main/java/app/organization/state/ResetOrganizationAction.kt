package app.organization.state

/**
 * Action that indicates organization needs to be reset.
 */
internal object ResetOrganizationAction : OrganizationAction()
