/*
 * Binds a text row. Its label comes from a resource, from the item's title, or from an empty-title
 * fallback, and may be followed by a body paragraph. Text size, direction, and the start and end
 * icons are applied after that.
 */
package app.list.holder

import android.text.TextUtils
import android.util.TypedValue
import app.listitem.ListItem.TextListItem
import app.ui.binding5.ListItemTextViewBinding

class TextItemViewHolder(val binding: ListItemTextViewBinding) :
    BaseItemViewHolder<TextListItem>(binding.root) {

    override fun bind(item: TextListItem) {
        if (item.titleResId != -1) {
            binding.root.setMode(item.titleMode)
            binding.root.setText(item.titleResId)
        } else if (TextUtils.isEmpty(item.title)) {
            // fallback mode used when the item has no title text
            binding.root.setMode(13)
            // When there is no title, an optional placeholder resource is shown; without one, the
            // text is cleared.
            if (item.emptyTitleResId != -1) {
                binding.root.setText(item.emptyTitleResId)
            } else {
                binding.root.setText("")
            }
        } else {
            binding.root.setMode(item.titleMode)
            binding.root.setText(item.title)
        }
        if (item.body != -1) {
            // Appends to whatever setText produced, on a new line, so it must run after the title
            // branch; body is a string resource id, with -1 meaning none.
            binding.root.text = TextUtils.concat(binding.root.text, "\n", binding.root.resources.getText(item.body))
        }
        // A zero or negative size keeps the view's current size; positive values are in scaled
        // pixels, so 16 becomes 16sp.
        if (item.textSize > 0) binding.root.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.textSize.toFloat())
        binding.root.textDirection = item.direction
        binding.root.setStartIconColor(item.iconColor)

        if (item.iconResId != -1) {
            binding.root.setStartIcon(binding.root.resources.getString(item.iconResId))
        } else {
            binding.root.setStartIcon(item.icon)
        }
        binding.root.setEndIconColor(item.endIconColor)

        if (item.endIconResId != -1) {
            binding.root.setEndIcon(binding.root.resources.getString(item.endIconResId))
        } else {
            binding.root.setEndIcon(item.endIcon)
        }
    }
}
