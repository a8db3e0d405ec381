package app.list.holder

import app.listitem.ListItem
import app.ui.binding5.IconTextInputColorItemBinding

/**
 * A widget state's row (ListItem.IconTextInputColorListItem): its label, the icon and colour
 * buttons and the text input. The icon click reports the item's iconClickId, the colour click its
 * colorClickId, and a text change its inputChangeId with the text and the validation error.
 */
class IconTextInputColorViewHolder(val binding: IconTextInputColorItemBinding) :
    BaseItemViewHolder<ListItem.IconTextInputColorListItem>(binding.root) {

    var iconClickListener: ((Int) -> Unit)? = null
    var colorClickListener: ((Int) -> Unit)? = null
    var textChangedListener: ((Int, String, String?) -> Unit)? = null

    init {
        binding.root.onIconClickListener = { id -> iconClickListener?.invoke(id) }
        binding.root.onColorClickListener = { id -> colorClickListener?.invoke(id) }
        binding.root.onTextInputChangedListener = { id, value, error -> textChangedListener?.invoke(id, value, error) }
    }

    override fun unbind() {
        super.unbind()
        iconClickListener = null
        colorClickListener = null
        textChangedListener = null
    }

    override fun bind(item: ListItem.IconTextInputColorListItem) {
        with(binding.root) {
            if (item.labelResId != -1) setLabel(item.labelResId) else setLabel(item.label)
            setLabelIconColor(item.labelIconColor)
            if (item.labelIconResId != -1) setLabelIconResId(item.labelIconResId) else setLabelIcon(item.labelIcon)
            bindIcon(item.iconClickId, item.icon)
            bindColor(item.colorClickId, item.color)
            bindInput(item.inputChangeId, item.value, item.hintResId)
        }
    }
}
