package push.settings

import android.os.Build
import app.notification.NotificationChannels
import com.zenbefen.android.UiPreferences
import com.zenbefen.android.model.additional.PushMode
import com.zenbefen.android.model.core.ProfileSettings

/**
 * The side panel of the critical pushes: whether they ring as an alarm (kept on this phone; from
 * Android 8 the "alarm" channel, which the messaging service checks, is made or deleted with it).
 */
class AlarmPushFragment : PushChannelFragment() {

    override val pushMode: PushMode? = null

    override fun isOn(settings: ProfileSettings?): Boolean = UiPreferences.isAlarmNotificationEnabled()

    override fun setOn(on: Boolean) {
        UiPreferences.setAlarmNotificationEnabled(on)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val helper = NotificationChannels.createSupport(requireContext())
            if (on) NotificationChannels.createUniversalChannels(helper, requireContext()) else helper.deleteChannel("alarm")
        }
    }
}
