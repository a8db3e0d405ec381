/*
 * Shows a running automation row from the image and texts of a progress chip card.
 */
package app.automation.list

import app.binding3.ProgressChipCardBinding

class RunningViewHolder(binding: ProgressChipCardBinding) :
    AutomationViewHolder(
        binding.imageLeft,
        binding.titleText,
        binding.subtitleText,
        binding.root
    )
