/*
 * Binds an automation entry into a button card and sets the card's action button from connectivity
 * and an enabled flag. The shared base fills image, title and subtitle through bind, and this
 * holder adds only the button. Its click listener is attached separately through setClickListener,
 * so binding data does not replace it.
 */
package app.automation.list

import android.view.View
import app.binding3.ButtonCardBinding
import com.zenbefen.android.model.additional.ServerData
import com.zenbefen.android.model.core.automation.AutomationListEntry

class AutomationStateViewHolder(private val binding: ButtonCardBinding) :
    AutomationViewHolder(
        binding.imageLeft,
        binding.titleText,
        binding.subtitleText,
        binding.root
    ) {

    fun setClickListener(listener: View.OnClickListener?) {
        binding.button.setOnClickListener(listener)
    }

    fun bindAutomation(
        automation: AutomationListEntry, serverData: ServerData,
        isOnline: Boolean, enabled: Boolean
    ) {
        bind(automation, serverData)
        // Offline wins over the enabled flag: the button stays visible but disabled and dimmed,
        // while online and not enabled hides it and keeps its layout space.
        if (isOnline) {
            if (enabled) {
                binding.button.visibility = View.VISIBLE
                binding.button.isEnabled = true
                // The alpha goes back to 1 because this same view may still carry the 0.6 dimming
                // from an earlier offline bind.
                binding.button.alpha = 1f
            } else {
                binding.button.visibility = View.INVISIBLE
                binding.button.isEnabled = false
            }
        } else {
            binding.button.visibility = View.VISIBLE
            binding.button.isEnabled = false
            binding.button.alpha = 0.6f
        }
    }
}
