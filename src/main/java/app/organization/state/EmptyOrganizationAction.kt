package app.organization.state

/**
 * Action that denotes nothing should happen.
 */
internal object EmptyOrganizationAction : OrganizationAction()
