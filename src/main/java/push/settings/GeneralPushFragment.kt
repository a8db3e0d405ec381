package push.settings

import com.zenbefen.android.model.additional.PushMode
import com.zenbefen.android.model.core.ProfileSettings

/**
 * The side panel of the other (account, organization, news) pushes.
 */
class GeneralPushFragment : PushChannelFragment() {

    override val pushMode: PushMode? = PushMode.GENERAL

    override fun isOn(settings: ProfileSettings?): Boolean =
        settings?.notificationSettings?.isOtherPushDisabled == false

    override fun setOn(on: Boolean) = viewModel.setOtherPushEnabled(on, true)
}
