/*
 * Handles a tap on a list row by taking the content event at that position and recording a click
 * when the app cache check allows it. It then opens the event's action URL in a web view.
 */
package contentalert.ui

import app.ui.layout.getZenbefenApp
import app.ui.layout.handleServerAction
import cc.zenbefen.core.activity.WebViewActivity
import com.zenbefen.android.model.additional.InAppCampaignTrackEventType
import com.zenbefen.android.model.core.device.ContentEvent
import com.zenbefen.android.model.protocol.action.TrackInAppCampaignEventAction

internal class ContentAlertClickHandler(
    private val fragment: ContentAlertListFragment,
) : (Int) -> Unit {
    override fun invoke(position: Int) {
        // A position past the end of the event list gives null, and the tap then does nothing.
        val event = fragment.adapter.events.getOrNull(position) as ContentEvent? ?: return

        // Rows without an action URL return here, before tracking, so they never record a click.
        if (event.actionUrl.isNullOrEmpty()) return

        val cache = fragment.getZenbefenApp().cache
        if (cache.checkInAppCampaignTrack(
                event.id,
                event.eventId,
                InAppCampaignTrackEventType.CLICK,
            )
        ) {
            fragment.handleServerAction(
                TrackInAppCampaignEventAction(
                    event.id,
                    event.eventId,
                    InAppCampaignTrackEventType.CLICK,
                    false,
                ),
            )
        }

        WebViewActivity.openUrl(
            fragment.requireActivity(),
            event.actionUrl,
            event.actionTitle ?: event.actionUrl,
        )
    }
}
