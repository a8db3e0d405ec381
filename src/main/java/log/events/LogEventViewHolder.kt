/*
 * Renders one log event as a card and reports clicks by adapter position. bind fills in the icon,
 * device name, relative timestamp, description and title, then tints the card background by event
 * type. The click listener is set apart from bind and may be null, in which case a click does
 * nothing. The companion maps event types to background and stroke color resources.
 */
package log.events

import android.content.res.ColorStateList
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ids.resources.EventResourceIds
import app.ids.resources.StringResources
import app.theme.ThemeColors
import app.util.DateTimeUtils
import app.util.TimeFormats
import cc.zenbefen.theme.material.IconFontHelper
import app.viewbinding.CardWidgetBinding
import cc.zenbefen.theme.utils.ZenbefenIcons
import com.zenbefen.android.model.core.device.EventType
import com.zenbefen.android.model.core.device.LogEvent
import com.google.android.material.shape.MaterialShapeDrawable
import java.time.ZoneId

class LogEventViewHolder(private val binding: CardWidgetBinding) : RecyclerView.ViewHolder(binding.root),
    View.OnClickListener {

    /**
     * Nullable. While it is null, clicks are dropped.
     */
    private var clickListener: OnItemClickListener? = null

    init {
        // Registered once for the holder's lifetime. Each click goes through whatever
        // clickListener holds at that moment.
        binding.root.setOnClickListener(this)
    }

    fun setClickListener(listener: OnItemClickListener?) {
        clickListener = listener
    }

    fun bind(logEvent: LogEvent) {
        // Falls back to the default icon's value when the event has no device icon.
        IconFontHelper.setStartIconByName(binding.value, logEvent.deviceIcon ?: ZenbefenIcons.getDefaultIcon().value, 0)
        binding.value.setText(logEvent.deviceName)
        // ts is taken as epoch milliseconds, converted to a zoned time and formatted relative to
        // the system default zone.
        binding.subtitle.setText(binding.subtitle.context.let { context ->
            TimeFormats.formatRelativeDayAndTime(
                context, StringResources.event_date_time, DateTimeUtils.epochMillisToLocalZoned(logEvent.ts), ZoneId.systemDefault()
            )
        })
        binding.footer.setText(logEvent.description)
        // Hidden when the description is null or empty, so an empty footer takes no space.
        binding.footer.visibility = if (logEvent.description.isNullOrEmpty()) View.GONE else View.VISIBLE
        // ONLINE and OFFLINE show fixed strings and ignore the event's name and resolved state.
        when (logEvent.eventType) {
            EventType.ONLINE -> binding.title.setText(StringResources.device_event_online)
            EventType.OFFLINE -> binding.title.setText(StringResources.device_event_offline)
            else -> {
                val isResolved = logEvent.isResolved
                // Resolved events get the resolved string in parentheses. A name "Overheat" gives
                // "Overheat (suffix)", and a missing name leaves only "(suffix)".
                val name = if (isResolved) {
                    val postfix = binding.title.resources.getString(StringResources.device_event_resolved)
                    val name = logEvent.name
                    if (name.isNullOrEmpty()) "($postfix)"
                    else "${logEvent.name} ($postfix)"
                } else {
                    logEvent.name
                }
                binding.title.setText(name)
            }
        }
        // Checked after every branch has set the title, so a null or empty result is hidden.
        binding.title.visibility = if (binding.title.text.isNullOrEmpty()) View.GONE else View.VISIBLE

        val drawable = binding.root.background
        // Tinting applies only to a MaterialShapeDrawable background. Any other background keeps
        // its own colors.
        if (drawable != null && drawable is MaterialShapeDrawable) {
            // Fill comes from iconFor and stroke from colorFor, both resolved as colors against
            // the root view.
            drawable.fillColor = ColorStateList.valueOf(ThemeColors.resolveViewColor(binding.root, logEvent.eventType.iconFor()))
            drawable.strokeColor = ColorStateList.valueOf(ThemeColors.resolveViewColor(binding.root, logEvent.eventType.colorFor()))
        }
    }

    override fun onClick(v: View) {
        // adapterPosition counts the header row. ItemClickForwarder subtracts 1 and ignores
        // positions below 1, which includes the header and a missing position.
        clickListener?.onItemClick(adapterPosition)
    }

    companion object {

        /**
         * INACTIVE reuses the warning resources. Every unlisted type falls to event_default in
         * both maps.
         */
        private fun EventType.iconFor() = when (this) {
            EventType.CRITICAL -> EventResourceIds.event_critical_background
            EventType.WARNING -> EventResourceIds.event_warning_background
            EventType.INFORMATION -> EventResourceIds.event_information_background
            EventType.INACTIVE -> EventResourceIds.event_warning_background
            else -> EventResourceIds.event_default
        }

        private fun EventType.colorFor() = when (this) {
            EventType.CRITICAL -> EventResourceIds.event_critical_stroke
            EventType.WARNING -> EventResourceIds.event_warning_stroke
            EventType.INFORMATION -> EventResourceIds.event_information_stroke
            EventType.INACTIVE -> EventResourceIds.event_warning_stroke
            else -> EventResourceIds.event_default
        }
    }

}
