/*
 * Binds a header item to a row with secondary text, an optional subtitle and an optional action
 * button, taking each text from a resource id unless that id is -1, in which case the plain string
 * is used. bind sets the texts and shows or hides views; bindWithPadding runs bind and then
 * changes only the top padding. Visibility is written only when it actually changes. unbind
 * removes the action's click listener so a recycled row drops the previous handler.
 */
package app.list.holder

import android.view.View
import cc.zenbefen.theme.material.expandTouchArea
import app.listitem.ListItem
import app.resources5.DimenIds
import app.ui.binding5.ButtonTextBinding

class ButtonViewHolder(val binding: ButtonTextBinding) : BaseItemViewHolder<ListItem.HeaderListItem>(binding.root) {

    init {
        // The touch area is widened once at construction, because the same action view is reused
        // on every rebind.
        binding.action.expandTouchArea()
    }

    override fun unbind() {
        super.unbind()
        binding.action.setOnClickListener(null)
    }

    override fun bind(item: ListItem.HeaderListItem) {
        if (item.titleResId != -1) binding.secondaryText.setText(item.titleResId)
        else binding.secondaryText.text = item.title
        // A subtitle resource id always shows the view; otherwise a null or empty subtitle hides
        // it with GONE so it takes no space.
        if (item.subtitleResId != -1) {
            binding.subtitle.setText(item.subtitleResId)
            if (binding.subtitle.visibility != View.VISIBLE) binding.subtitle.visibility = View.VISIBLE
        } else {
            binding.subtitle.text = item.subtitle
            if (item.subtitle.isNullOrEmpty()) {
                if (binding.subtitle.visibility == View.VISIBLE) binding.subtitle.visibility = View.GONE
            } else if (binding.subtitle.visibility != View.VISIBLE) binding.subtitle.visibility = View.VISIBLE
        }

        // An actionTextResId of -1 means the header has no action, so the button is hidden.
        if (item.actionTextResId == -1) {
            if (binding.action.visibility == View.VISIBLE) binding.action.visibility = View.GONE
        } else {
            binding.action.setText(item.actionTextResId)
            if (binding.action.visibility != View.VISIBLE) binding.action.visibility = View.VISIBLE
        }
    }

    fun bindWithPadding(item: ListItem.HeaderListItem, hasActionClick: Boolean) {
        bind(item)

        val paddingTop = binding.root.resources.getDimensionPixelOffset(DimenIds.headerPaddingTop)
        // Example: if headerPaddingTop is 24 px, a header with an action click gets 12 px on top;
        // integer division turns 25 into 12. Start, end and bottom padding keep their current
        // values.
        val top = if (hasActionClick) paddingTop / 2 else paddingTop
        binding.root.setPaddingRelative(
                binding.root.paddingStart,
                top,
                binding.root.paddingEnd,
                binding.root.paddingBottom
        )
    }

}
