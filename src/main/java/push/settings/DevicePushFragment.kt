/*
 * Ties the panel's switch to device pushes. A null settings object or flag reads as off, and a
 * change goes to the shared view model with true as the second argument.
 */
package push.settings

import com.zenbefen.android.model.additional.PushMode
import com.zenbefen.android.model.core.ProfileSettings

/**
 * The side panel of the device pushes.
 */
class DevicePushFragment : PushChannelFragment() {

    override val pushMode: PushMode? = PushMode.DEVICES

    override fun isOn(settings: ProfileSettings?): Boolean =
        settings?.notificationSettings?.isDevicePushDisabled == false

    override fun setOn(on: Boolean) = viewModel.setDevicePushEnabled(on, true)
}
