/*
 * Binds a resolved LogEvent into a chip card row: the chip tells when and how it was resolved, the
 * title tells when it happened, and an optional comment sits below. Both separators are first
 * reset to the default mark color, and then the event type may recolor the bottom one (OFFLINE,
 * ONLINE, WARNING, CRITICAL) or the top one (other types), so a recycled view does not keep a
 * previous row's tint. eventMark exposes the top separator through EventMarkHolder.
 */
package app.log.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ids.resources.ColorResources
import app.ids.resources.StringResources
import cc.zenbefen.theme.material.ThemeColors
import app.util.DateTimeUtils
import app.util.TimeFormats
import app.viewbinding.ChipCardBinding
import com.zenbefen.android.model.core.device.EventType
import com.zenbefen.android.model.core.device.LogEvent
import java.time.ZoneId

class ResolvedEventViewHolder(private val binding: ChipCardBinding) :
    RecyclerView.ViewHolder(binding.root), EventMarkHolder {

    fun bind(logEvent: LogEvent) {
        // resolvedAt drives the chip text and ts drives the title, each converted from epoch
        // milliseconds to the local zone.
        val eventLocalTime = DateTimeUtils.epochMillisToLocalZoned(logEvent.resolvedAt)
        val localTime = DateTimeUtils.epochMillisToLocalZoned(logEvent.ts)

        val resources = binding.chipLabel.resources

        val chipLabelText: String
        // Auto-resolved events leave out the resolver; otherwise resolvedBy fills the format's
        // second argument, after the time.
        if (logEvent.isAutoResolved) {
            chipLabelText = resources.getString(
                StringResources.resolvedAutoFormat,
                TimeFormats.formatRelativeDayAndTime(
                    binding.chipLabel.context,
                    StringResources.dateFormatId, eventLocalTime, ZoneId.systemDefault()
                )
            )
        } else {
            chipLabelText = resources.getString(
                StringResources.resolvedByFormat,
                TimeFormats.formatRelativeDayAndTime(
                    binding.chipLabel.context,
                    StringResources.dateFormatId, eventLocalTime, ZoneId.systemDefault()
                ),
                logEvent.resolvedBy
            )
        }
        binding.chipLabel.text = chipLabelText

        // default color
        binding.separatorBottom.backgroundTintList = ThemeColors.getColorStateList(
            binding.separatorTop,
            ColorResources.defaultMarkColor
        )
        binding.separatorTop.backgroundTintList = ThemeColors.getColorStateList(
            binding.separatorTop,
            ColorResources.defaultMarkColor
        )

        binding.titleText.text = TimeFormats.formatRelativeDayAndTime(
            binding.titleText.context,
            StringResources.dateFormatId,
            localTime,
            ZoneId.systemDefault()
        )

        binding.valueText.text = logEvent.resolvedComment
        // Setting VISIBLE again is needed because a recycled holder may have been hidden with GONE
        // by an earlier row without a comment.
        if (logEvent.resolvedComment.isNullOrEmpty()) {
            binding.valueText.visibility = View.GONE
        } else {
            binding.valueText.visibility = View.VISIBLE
        }

        // The branch picks the subtitle and at most one separator tint: status types tint the
        // bottom, and the rest tint the top, leaving the other separator at the default set above.
        when (logEvent.eventType) {
            EventType.OFFLINE -> {
                // OFFLINE and ONLINE show fixed strings, while the other types show the event's
                // name.
                binding.subtitleText.setText(StringResources.offlineText)
                binding.separatorBottom.backgroundTintList = ThemeColors.getColorStateList(
                    binding.separatorTop,
                    ColorResources.statusNormal
                )
            }
            EventType.ONLINE -> {
                binding.subtitleText.setText(StringResources.onlineText)
                binding.separatorBottom.backgroundTintList = ThemeColors.getColorStateList(
                    binding.separatorTop, ColorResources.statusNormal
                )
            }
            EventType.WARNING -> {
                binding.subtitleText.text = logEvent.name
                binding.separatorBottom.backgroundTintList = ThemeColors.getColorStateList(
                    binding.separatorTop, ColorResources.statusWarning
                )
            }
            EventType.CRITICAL -> {
                binding.subtitleText.text = logEvent.name
                binding.separatorBottom.backgroundTintList = ThemeColors.getColorStateList(
                    binding.separatorTop, ColorResources.statusCritical
                )
            }
            // CONTENT and INFORMATION set the top separator to the default it already has, so they
            // look the same as the else branch.
            EventType.CONTENT,
            EventType.INFORMATION -> {
                binding.subtitleText.text = logEvent.name
                binding.separatorTop.backgroundTintList = ThemeColors.getColorStateList(
                    binding.separatorTop, ColorResources.defaultMarkColor
                )
            }
            // INACTIVE is the only type here that tints the top separator with a status color.
            EventType.INACTIVE -> {
                binding.separatorTop.backgroundTintList = ThemeColors.getColorStateList(
                    binding.separatorTop, ColorResources.statusWarning
                )
                binding.subtitleText.text = logEvent.name
            }
            else -> {
                binding.subtitleText.text = logEvent.name
                binding.separatorTop.backgroundTintList = ThemeColors.getColorStateList(
                    binding.separatorTop,
                    ColorResources.defaultMarkColor
                )
            }
        }
    }

    /**
     * Returns the top separator, so the mark given to EventMarkHolder users is the one that
     * INACTIVE and other non-status types tint.
     */
    override val eventMark: View
        get() = binding.separatorTop
}
