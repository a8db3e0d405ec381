package app.organization.state

/**
 * Base for all the organization actions.
 */
internal sealed class OrganizationAction
