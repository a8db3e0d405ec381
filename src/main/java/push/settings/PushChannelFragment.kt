/*
 * Base of the per-kind push panels. Each subclass supplies its channel mode, how to read the
 * switch state from the profile settings, and how to apply a change. onCreateView builds a plain
 * RecyclerView with one switch row, and adds a channel-settings row only from Android 8 and only
 * when the kind has a channel mode. Toggling the switch calls setOn, and tapping the channel row
 * opens that channel's system settings.
 */
package push.settings

import android.content.ActivityNotFoundException
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.list.ZenbefenListAdapter
import app.listitem.ListItem
import app.logging.LogManager
import app.notification.NotificationChannels
import cc.zenbefen.settings.viewmodel.SettingsViewModel
import com.zenbefen.android.R
import com.zenbefen.android.model.additional.PushMode
import com.zenbefen.android.model.core.ProfileSettings

/**
 * A side panel of the push settings: one switch that turns a kind of push on or off, and, from
 * Android 8, a row that opens the system settings of its notification channel.
 */
abstract class PushChannelFragment : Fragment() {

    /**
     * Scoped to the activity, so the panels of one activity and the screen hosting them share one
     * SettingsViewModel and its settings.
     */
    protected val viewModel: SettingsViewModel by activityViewModels()

    /** The channel of this kind of push, null when it has none of its own. */
    protected abstract val pushMode: PushMode?

    protected abstract fun isOn(settings: ProfileSettings?): Boolean

    protected abstract fun setOn(on: Boolean)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val adapter = ZenbefenListAdapter()
        adapter.setOnListItemCheckedChangedListener(R.id.notif_push_enabled) { _, checked -> setOn(checked) }
        adapter.setOnListItemClickListener(R.id.notif_channel_settings) { openChannelSettings() }
        // The switch state is read once from the current settings value when the view is built;
        // nothing here observes later changes to the settings.
        val items = mutableListOf<ListItem>(
            ListItem.SwitchListItem(R.id.notif_push_enabled, titleResId = R.string.notif_push_enabled,
                isChecked = isOn(viewModel.settings.value)))
        if (pushMode != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            items.add(ListItem.TextListItem(R.id.notif_channel_settings, titleResId = R.string.notif_channel_settings))
        }
        adapter.setItems(items)
        return RecyclerView(inflater.context).apply {
            layoutManager = LinearLayoutManager(inflater.context)
            this.adapter = adapter
        }
    }

    private fun openChannelSettings() {
        val mode = pushMode ?: return
        val context = requireContext()
        // The channel is created before its settings screen is opened, so the system settings open
        // on a channel that exists.
        NotificationChannels.createPushChannel(NotificationChannels.createSupport(context), context, mode)
        try {
            startActivity(NotificationChannels.createChannelSettingsIntent(context, NotificationChannels.channelIdFor(mode)))
        } catch (e: ActivityNotFoundException) {
            LogManager.logError("Settings", "channel ${mode.name}", e)
        }
    }
}
