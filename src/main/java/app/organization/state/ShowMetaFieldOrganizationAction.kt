package app.organization.state

/**
 * Action to show the meta field with the given id.
 */
internal data class ShowMetaFieldOrganizationAction(val metaFieldId: Int) : OrganizationAction()
