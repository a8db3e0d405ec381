/*
 * Sets a chip's icon and text for state 1 (tinted icon) or state 2 (no icon, plain text); any
 * other state leaves the chip unchanged.
 */
package app.stream.cache

import cc.zenbefen.dashboard.DashboardStrings
import cc.zenbefen.theme.material.ZenbefenMaterialChip

public class ChipStyler : ChipStateListener {

    override fun setChipState(chip: ZenbefenMaterialChip, state: Int) {
        when (state) {
            1 -> {
                chip.setIconWithTint(DashboardStrings.chipIcon, 4)
                chip.setText(DashboardStrings.chipIconText)
            }

            2 -> {
                chip.setChipIcon(null)
                chip.setText(DashboardStrings.chipPlainText)
            }
        }
    }
}
