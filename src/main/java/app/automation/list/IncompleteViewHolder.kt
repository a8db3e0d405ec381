/*
 * Shows an incomplete automation on a chip card, with the card's right image disabled.
 */
package app.automation.list

import app.binding3.ChipCardBinding

class IncompleteViewHolder(binding: ChipCardBinding) : AutomationViewHolder(
    binding.imageLeft,
    binding.titleText,
    binding.subtitleText,
    binding.root
) {
    init {
        binding.imageRight.isEnabled = false
    }
}
