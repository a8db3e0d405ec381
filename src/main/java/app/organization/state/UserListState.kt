package app.organization.state

import android.os.Parcelable

/**
 * Base state class for user list.
 */
sealed class UserListState : Parcelable
