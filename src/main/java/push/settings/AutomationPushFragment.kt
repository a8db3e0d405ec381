/*
 * Ties the panel's switch to automation pushes. It shows on only when settings are loaded and the
 * disabled flag is false, and it writes changes through the shared view model.
 */
package push.settings

import com.zenbefen.android.model.additional.PushMode
import com.zenbefen.android.model.core.ProfileSettings

/**
 * The side panel of the automation pushes.
 */
class AutomationPushFragment : PushChannelFragment() {

    override val pushMode: PushMode? = PushMode.AUTOMATION

    override fun isOn(settings: ProfileSettings?): Boolean =
        settings?.notificationSettings?.isAutomationPushDisabled == false

    override fun setOn(on: Boolean) = viewModel.setAutomationPushEnabled(on, true)
}
