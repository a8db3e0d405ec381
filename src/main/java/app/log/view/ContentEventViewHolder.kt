/*
 * Binds a log event into a card row that shows its relative time, name and optional description,
 * and, for content events, an optional subtitle and action button. The button's URL travels in its
 * tag: bind sets it, and the click listener reads it. That listener is installed once at
 * construction, so it serves every event the recycled holder shows.
 */
package app.log.view

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cc.zenbefen.core.activity.WebViewActivity
import cc.zenbefen.theme.material.ThemeColors
import app.ids.resources.ColorResources
import app.ids.resources.StringResources
import app.util.DateTimeUtils
import app.util.TimeFormats
import app.viewbinding.ConstraintCardBinding
import com.zenbefen.android.model.core.device.ContentEvent
import com.zenbefen.android.model.core.device.LogEvent
import java.time.ZoneId

class ContentEventViewHolder(private val binding: ConstraintCardBinding) :
    RecyclerView.ViewHolder(binding.root), EventMarkHolder {

    init {
        binding.actionButton.setOnClickListener { onActionClick(it) }
    }

    override val eventMark
        get() = binding.separator

    /**
     * Opens the tagged URL in the in-app web view and passes the button's label along; a click
     * without a String tag does nothing.
     */
    private fun onActionClick(v: View) {
        val tag = v.tag
        if (tag is String) {
            WebViewActivity.openUrl(v.context, tag, (v as TextView).text.toString())
        }
    }

    fun bind(logEvent: LogEvent) {
        val time = DateTimeUtils.epochMillisToLocalZoned(logEvent.ts)

        val context = binding.titleText.context
        binding.titleText.text =
            TimeFormats.formatRelativeDayAndTime(
                context, StringResources.eventTimeFormat, time, ZoneId.systemDefault()
            )

        binding.footerText.text = logEvent.description
        // Every optional view has its visibility set on each bind, so a reused row never shows
        // parts of a previous event.
        binding.footerText.visibility = if (logEvent.description.isNullOrEmpty()) View.GONE else View.VISIBLE

        binding.separator.backgroundTintList = ThemeColors.getColorStateList(binding.separator, ColorResources.infoEventColor)

        binding.valueText.text = logEvent.name

        if (logEvent is ContentEvent) {
            binding.subtitleText.text = logEvent.subtitle
            binding.subtitleText.visibility = if (logEvent.subtitle.isNullOrEmpty()) View.GONE else View.VISIBLE

            // The button appears only when both its title and its URL are non-empty.
            if (!logEvent.actionTitle.isNullOrEmpty() && !logEvent.actionUrl.isNullOrEmpty()) {
                binding.actionButton.tag = logEvent.actionUrl
                binding.actionButton.text = logEvent.actionTitle
                binding.actionButton.visibility = View.VISIBLE
            } else {
                binding.actionButton.visibility = View.GONE
            }

        } else {
            binding.subtitleText.visibility = View.GONE
            binding.actionButton.visibility = View.GONE
        }
    }

}
