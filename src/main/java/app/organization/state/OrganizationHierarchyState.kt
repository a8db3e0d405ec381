package app.organization.state

import android.os.Parcelable

/**
 * Base state class for organization hierarchy.
 */
internal sealed class OrganizationHierarchyState : Parcelable
