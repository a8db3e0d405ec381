/*
 * Holds a two-image row whose right image gets its drawable once, at creation. The adapter only
 * toggles that image's visibility to mark the selection.
 */
package app.ui.iconpicker

import androidx.recyclerview.widget.RecyclerView
import app.binding3.TwoImageBinding
import app.resources.Colors
import cc.zenbefen.theme.material.IconDrawables

class IconViewHolder(
    val binding: TwoImageBinding
) : RecyclerView.ViewHolder(binding.root) {

    init {
        val context = itemView.context
        binding.imageRight.setImageDrawable(
            IconDrawables.getDrawable(context, 4, Colors.DEFAULT)
        )
    }
}
