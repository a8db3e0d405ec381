package app.organization.state

import android.os.Parcelable

/**
 * Model for allowed screen.
 */
sealed class OrganizationScreen(val layoutId: Int, val tag: String) : Parcelable
