/*
 * Records an impression for each content event that becomes fully visible while the alert list
 * scrolls. It sends a tracking action when the app cache check allows it. Already-handled
 * positions live in the fragment's shownPositions, so each position is processed once per view.
 */
package contentalert.ui

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.layout.getZenbefenApp
import app.ui.layout.handleServerAction
import com.zenbefen.android.model.additional.InAppCampaignTrackEventType
import com.zenbefen.android.model.core.device.ContentEvent
import com.zenbefen.android.model.protocol.action.TrackInAppCampaignEventAction

internal class ImpressionScrollListener(
    private val fragment: ContentAlertListFragment,
) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // The cast assumes the fragment's GridLayoutManager.
        val layoutManager = recyclerView.layoutManager as GridLayoutManager
        val firstCompletelyVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition()
        val lastCompletelyVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition()

        // Each position is tracked as an impression only once.
        for (position in firstCompletelyVisibleItemPosition..lastCompletelyVisibleItemPosition) {
            // A position is recorded before its event is looked up, so positions without an event
            // are also skipped on later scrolls. For example, when no row is fully visible, both
            // finders return -1, and that -1 is recorded once and then ignored.
            if (!fragment.shownPositions.contains(position)) {
                fragment.shownPositions = fragment.shownPositions + position
                val event = fragment.adapter.events.getOrNull(position) as ContentEvent?
                    ?: continue

                val cache = fragment.getZenbefenApp().cache
                // The action is sent only when the cache check returns true for this event and
                // impression type.
                if (cache.checkInAppCampaignTrack(
                        event.id,
                        event.eventId,
                        InAppCampaignTrackEventType.IMPRESSION,
                    )
                ) {
                    fragment.handleServerAction(
                        TrackInAppCampaignEventAction(
                            event.id,
                            event.eventId,
                            InAppCampaignTrackEventType.IMPRESSION,
                            false,
                        ),
                    )
                }
            }
        }
    }
}
