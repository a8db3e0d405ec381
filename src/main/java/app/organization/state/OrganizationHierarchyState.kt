package app.organization.state

import android.os.Parcelable

/**
 * Base state class for organization hierarchy.
 */
sealed class OrganizationHierarchyState : Parcelable
