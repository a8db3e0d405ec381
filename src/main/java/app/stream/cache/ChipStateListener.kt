package app.stream.cache

import cc.zenbefen.theme.material.ZenbefenMaterialChip

/**
 * Updates the chip by current state.
 */
interface ChipStateListener {

    /**
     * @param chip chip to update.
     * @param state current state.
     */
    fun setChipState(chip: ZenbefenMaterialChip, state: Int)
}
