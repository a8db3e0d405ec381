/*
 * Binds a chip-style card with label and title texts, a status view with icon and text, and an
 * image loaded through Coil. unbind disposes the image request and clears the drawable, so a
 * recycled holder shows no old image before the next bind.
 */
package app.list.holder

import android.view.View
import app.listitem.ListItem
import app.ui.binding5.ChipItemBinding
import coil.Coil
import coil.dispose
import coil.request.ImageRequest

class CardViewHolder(
    private val binding: ChipItemBinding
) : BaseItemViewHolder<ListItem.CardListItem>(binding.root) {

    override fun unbind() {
        super.unbind()
        binding.cardImage.dispose(); binding.cardImage.setImageDrawable(null)
    }

    override fun bind(item: ListItem.CardListItem) {
        // The item's label goes to titleView and its title goes to valueView.
        if (item.labelResId == -1) {
            binding.titleView.text = item.label
        } else {
            binding.titleView.setText(item.labelResId)
        }

        if (item.titleResId == -1) {
            binding.valueView.text = item.title
        } else {
            binding.valueView.setText(item.titleResId)
        }

        // The state icon is set even when the status view ends up hidden below.
        if (item.stateIconResId == -1) {
            binding.cardStatus.setZenbefenIcon(item.stateIcon)
        } else {
            binding.cardStatus.setZenbefenIcon(item.stateIconResId)
        }
        // Status is shown for a state resource or for non-empty state text, and hidden otherwise;
        // visibility is written only when it differs from the current value.
        if (item.stateResId == -1) {
            if (item.state.isNullOrEmpty()) {
                if (binding.cardStatus.visibility == View.VISIBLE) {
                    binding.cardStatus.visibility = View.GONE
                }
            } else {
                binding.cardStatus.text = item.state
                if (binding.cardStatus.visibility != View.VISIBLE) {
                    binding.cardStatus.visibility = View.VISIBLE
                }
            }
        } else {
            binding.cardStatus.setText(item.stateResId)
            if (binding.cardStatus.visibility != View.VISIBLE) {
                binding.cardStatus.visibility = View.VISIBLE
            }
        }

        val image = item.image
        // With no image, the pending request is disposed and the view is cleared, so an earlier
        // request cannot fill a row that now has none.
        if (image.isNullOrEmpty()) {
            binding.cardImage.dispose(); binding.cardImage.setImageDrawable(null)
        } else {
            Coil.imageLoader(binding.cardImage.context).enqueue(
                ImageRequest.Builder(binding.cardImage.context)
                    .data(image)
                    .target(binding.cardImage)
                    .build()
            )
        }
    }

}
