/*
 * Binds a switch-and-check list item and turns each switch toggle into a numeric value for
 * checkedChangeListener. The switch listener is installed once in init and reads checkedValue and
 * uncheckedValue when it fires, so it reports the range of the most recently bound item.
 */
package app.list.holder

import android.view.View
import cc.zenbefen.theme.material.ZenbefenSwitch
import app.ui.binding5.CheckSwitchItemBinding
import app.listitem.ListItem

class CheckSwitchViewHolder(val binding: CheckSwitchItemBinding) : BaseItemViewHolder<ListItem.SwitchCheckListItem>(binding.root) {

    private var uncheckedValue = 0.0
    private var checkedValue = 1.0
    var checkedChangeListener: ((v: View, newValue: Double) -> Unit)? = null

    init {
        binding.root.onSwitchChangeListener = object : ZenbefenSwitch.OnCheckedChangeListener {
            override fun onCheckedChanged(button: ZenbefenSwitch, isChecked: Boolean) {
                checkedChangeListener?.invoke(binding.root, if (isChecked) checkedValue else uncheckedValue)
            }
        }
    }

    override fun unbind() {
        super.unbind()
        binding.root.onCheckedChangeListener = null
        checkedChangeListener = null
    }

    override fun bind(item: ListItem.SwitchCheckListItem) {
        val view = binding.root
        view.setTitleMode(item.titleMode)

        if (item.titleResId != -1) {
            view.setTitle(item.titleResId)
        } else {
            view.setTitle(item.title)
        }
        view.setSubtitleMode(item.subtitleMode)
        if (item.subtitleResId != -1) {
            view.setSubtitle(item.subtitleResId)
        } else {
            view.setSubtitle(item.subtitle)
        }
        // The switch is on only when value equals max exactly, while the separate check mark comes
        // from item.checked.
        binding.root.setSwitchChecked(item.value == item.max)
        view.setChecked(item.checked)
        // Null bounds fall back to 0.0 and 1.0. For example, min 10.0 and max 50.0 make turning
        // the switch on report 50.0 and turning it off report 10.0.
        uncheckedValue = item.min ?: 0.0
        checkedValue = item.max ?: 1.0
    }
}
