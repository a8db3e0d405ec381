/*
 * Shows the time elapsed from an online event to an offline event as one formatted line; clearText
 * empties it for rows without a range.
 */
package app.log.view

import androidx.recyclerview.widget.RecyclerView
import app.ids.resources.StringResources
import app.util.DateTimeUtils
import app.util.TimeFormats
import app.viewbinding.TextOnlyBinding
import com.zenbefen.android.model.core.device.LogEvent

class EventRangeViewHolder(private val binding: TextOnlyBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun clearText() {
        binding.textView.text = ""
    }

    fun bindRange(online: LogEvent, offline: LogEvent) {
        val onlineTime = DateTimeUtils.epochMillisToLocalZoned(online.ts)
        val offlineTime = DateTimeUtils.epochMillisToLocalZoned(offline.ts)

        val period = TimeFormats.formatElapsedPeriod(onlineTime, offlineTime)

        // An empty period leaves the text blank rather than showing the format string with nothing
        // filled in.
        binding.textView.text =
            if (period.isNotEmpty()) binding.textView.resources.getString(StringResources.rangeDurationFormat, period) else ""
    }

}
