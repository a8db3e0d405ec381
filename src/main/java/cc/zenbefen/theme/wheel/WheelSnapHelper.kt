package cc.zenbefen.theme.wheel

import androidx.recyclerview.widget.LinearSnapHelper

/**
 * Settles a flung wheel with the item nearest to its middle centred; that item is the selection.
 */
class WheelSnapHelper : LinearSnapHelper()
