/*
 * Shows an automation row from a chip card layout and disables its right-hand image once, at
 * construction.
 */
package app.automation.list

import app.binding3.ChipCardAltBinding

class AutomationDisabledViewHolder(binding: ChipCardAltBinding) :
    AutomationViewHolder(
        binding.imageLeft,
        binding.titleText,
        binding.subtitleText,
        binding.root
    ) {
    init {
        binding.imageRight.isEnabled = false
    }
}
