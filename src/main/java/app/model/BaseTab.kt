package app.model

import android.os.Parcelable

/**
 * A tab of the shell: its menu id, icons, title and the screen name it is tracked under.
 */
abstract class BaseTab(
    open val id: Int,
    open val iconResId: Int,
    open val selectedIconResId: Int,
    open val titleResId: Int,
    val tag: String?,
) : Parcelable
