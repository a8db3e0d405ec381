/*
 * Binds a log event into a text row. The title shows the event's time relative to today, and the
 * footer shows its description when there is one. The value text and the separator tint depend on
 * the event type. The separator also serves as the event mark exposed through EventMarkHolder.
 */
package app.log.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import cc.zenbefen.theme.material.ThemeColors
import app.ids.resources.ColorResources
import app.ids.resources.StringResources
import app.util.DateTimeUtils
import app.util.TimeFormats
import app.viewbinding.ConstraintTextBinding
import com.zenbefen.android.model.core.device.EventType
import com.zenbefen.android.model.core.device.LogEvent
import java.time.ZoneId

class LogEventViewHolder(private val binding: ConstraintTextBinding) :
    RecyclerView.ViewHolder(binding.root), EventMarkHolder {

    override val eventMark
        get() = binding.separator

    fun bind(logEvent: LogEvent) {
        // The timestamp is in epoch milliseconds and becomes a zoned time before it is formatted
        // relative to the system zone.
        val time = DateTimeUtils.epochMillisToLocalZoned(logEvent.ts)

        val context = binding.titleText.context
        binding.titleText.text =
            TimeFormats.formatRelativeDayAndTime(
                context, StringResources.eventTimeFormat, time, ZoneId.systemDefault()
            )

        binding.footerText.text = logEvent.description
        binding.footerText.visibility = if (logEvent.description.isNullOrEmpty()) View.GONE else View.VISIBLE
        // Each branch sets both the value text and the tint, so a recycled row keeps nothing from
        // its previous event. Online and offline show fixed strings in the status colour. Warning
        // and inactive use the warning colour, and critical uses its own. Information, content and
        // any other type use the info colour. Every type except online and offline shows the
        // event's name.
        when (logEvent.eventType) {
            EventType.ONLINE -> {
                binding.valueText.setText(StringResources.eventOnline)
                binding.separator.backgroundTintList = ThemeColors.getColorStateList(binding.separator, ColorResources.statusEventColor)
            }

            EventType.OFFLINE -> {
                binding.valueText.setText(StringResources.eventOffline)
                binding.separator.backgroundTintList = ThemeColors.getColorStateList(binding.separator, ColorResources.statusEventColor)
            }

            EventType.WARNING -> {
                binding.valueText.text = logEvent.name
                binding.separator.backgroundTintList = ThemeColors.getColorStateList(binding.separator, ColorResources.warningEventColor)
            }

            EventType.CRITICAL -> {
                binding.valueText.text = logEvent.name
                binding.separator.backgroundTintList = ThemeColors.getColorStateList(binding.separator, ColorResources.criticalEventColor)
            }

            EventType.INFORMATION,
            EventType.CONTENT,
            -> {
                binding.separator.backgroundTintList = ThemeColors.getColorStateList(binding.separator, ColorResources.infoEventColor)
                binding.valueText.text = logEvent.name
            }

            EventType.INACTIVE -> {
                binding.separator.backgroundTintList = ThemeColors.getColorStateList(binding.separator, ColorResources.warningEventColor)
                binding.valueText.text = logEvent.name
            }

            else -> {
                binding.separator.backgroundTintList = ThemeColors.getColorStateList(binding.separator, ColorResources.infoEventColor)
                binding.valueText.text = logEvent.name
            }
        }
    }

}
