/*
 * Row holder for toggleable automations. bind fills the base fields, then sets the switch, the
 * active indicator and a status text of next and last trigger times. The holder listens to its own
 * switch, keeps the indicator in step and forwards each change to the listener the adapter sets on
 * attach.
 */
package app.automation.list

import app.binding3.AutomationSwitchBinding
import m2.ResourceIds
import app.util.DateTimeUtils
import app.util.TimeFormats
import cc.zenbefen.theme.material.ZenbefenSwitch
import cc.zenbefen.theme.material.dpToPx
import cc.zenbefen.theme.utils.TouchAreaExpander
import com.zenbefen.android.model.additional.ServerData
import com.zenbefen.android.model.core.automation.AutomationListEntry
import java.time.ZoneId

class SwitchViewHolder(private val binding: AutomationSwitchBinding) : AutomationViewHolder(
    binding.automationImage,
    binding.automationTitle,
    binding.automationDescription,
    binding.root
), ZenbefenSwitch.OnCheckedChangeListener {

    private var switchListener: ZenbefenSwitch.OnCheckedChangeListener? = null

    /**
     * Registers a TouchAreaExpander for the switch within itemView, with 12 dp, as a layout-change
     * listener.
     */
    init {
        itemView.addOnLayoutChangeListener(
            TouchAreaExpander(
                binding.automationSwitch,
                itemView,
                dpToPx(12)
            )
        )
    }

    fun setSwitchListener(switchListener: ZenbefenSwitch.OnCheckedChangeListener?) {
        this.switchListener = switchListener
    }

    @Suppress("UsePropertyAccessSyntax")
    fun bind(automation: AutomationListEntry, serverData: ServerData, clickable: Boolean) {
        bind(automation, serverData)

        // Set enabled switch
        val switch = binding.automationSwitch
        // The listener is removed while the bound state is set, so the change is not forwarded as
        // if the user had toggled it.
        switch.clearOnCheckedChangeListener()
        switch.setChecked(automation.isActive)
        switch.setOnCheckedChangeListener(this)
        switch.setEnabled(clickable)
        switch.setAlpha(if (clickable) 1.0f else 0.5f)
        binding.activeIndicator.setEnabled(automation.isActive)

        // Set status text
        val sb = StringBuilder()
        // Builds up to two lines: next trigger, then last trigger after a newline; with neither,
        // the never-triggered text. Example: only lastTriggeredAt set gives one line with no
        // leading newline.
        val triggered = automation.nextTriggeredAt
        if (triggered != null) {
            sb.append(
                TimeFormats.formatRelativeDateTime(
                    itemView.context,
                    ResourceIds.nextTrigger,
                    ResourceIds.triggerTime,
                    DateTimeUtils.toLocalDateTime(triggered),
                    ZoneId.systemDefault()
                )
            )
        }
        val lastTriggered = automation.lastTriggeredAt
        if (lastTriggered != null) {
            if (sb.length > 0) {
                sb.append('\n')
            }
            sb.append(
                TimeFormats.formatRelativeDateTime(
                    itemView.context,
                    ResourceIds.lastTrigger,
                    ResourceIds.triggerTime,
                    DateTimeUtils.toLocalDateTime(lastTriggered),
                    ZoneId.systemDefault()
                )
            )
        } else if (sb.length == 0) {
            sb.append(itemView.context.resources.getString(ResourceIds.neverTriggered))
        }
        binding.statusText.text = sb.toString()
    }

    override fun onCheckedChanged(button: ZenbefenSwitch, checked: Boolean) {
        // Keeps the indicator in step before forwarding; with no listener, as after detach, only
        // the indicator changes.
        binding.activeIndicator.setEnabled(checked)

        if (switchListener != null) {
            switchListener!!.onCheckedChanged(button, checked)
        }
    }
}
