package app.device.state

import android.os.Parcelable
import androidx.annotation.DrawableRes

/**
 * Represents tab for device's page menu.
 */
sealed class PageTabBase(
    @DrawableRes val resId: Int,
    open val analyticsName: String?
) : Parcelable
