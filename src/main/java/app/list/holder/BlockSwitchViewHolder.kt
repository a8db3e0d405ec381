package app.list.holder

import android.view.View
import app.listitem.ListItem.BlockSwitchListItem
import app.ui.binding5.ListItemBlockSwitchBinding
import cc.zenbefen.theme.material.ZenbefenSwitch
import app.assets.IconLabelFormatter

class BlockSwitchViewHolder(private val binding: ListItemBlockSwitchBinding) : BaseItemViewHolder<BlockSwitchListItem>(binding.root) {

    override fun unbind() {
        super.unbind()
        with(binding.root) {
            setOnClickListener(null)
            setOnCheckedChangeListener(null)
        }
    }

    /**
     * The caller installs the listener after bind; unbind removes it, along with any click
     * listener.
     */
    fun setCheckListener(listener: ZenbefenSwitch.OnCheckedChangeListener?) {
        with(binding.root) {
            setOnCheckedChangeListener(listener)
        }
    }

    override fun bind(item: BlockSwitchListItem) {
        var isEmptyTitle = false
        with(binding.root) {
            if (item.titleResId != View.NO_ID) {
                titleMode = item.titleMode
                title = item.titleResId
            } else if (item.title.isNullOrEmpty()) {
                // Title mode used for the placeholder when no title is set
                titleMode = 13
                if (item.emptyTitleResId != View.NO_ID) {
                    title = item.emptyTitleResId
                } else {
                    title = ""
                }

                isEmptyTitle = true
            } else {
                titleMode = item.titleMode
                title = item.title
            }

            // The subtitle mode is set even for a placeholder title, unlike the other block
            // holders.
            subtitleMode = item.subtitleMode
            if (isEmptyTitle) {
                subtitle = null
            } else if (item.subtitleResId != View.NO_ID) {
                subtitle = item.subtitleResId
            } else {
                subtitle = item.subtitle
            }

            if (item.labelResId != View.NO_ID) {
                label = item.labelResId
            } else {
                label = item.label
            }
            labelIconColor = item.labelIconColor
            if (item.labelIconResId != View.NO_ID) {
                labelIcon = resources.getString(item.labelIconResId)
            } else {
                labelIcon = IconLabelFormatter.decodeIfEncoded(item.labelIcon)
            }

            startIconColor = item.iconColor
            if (item.iconResId != View.NO_ID) {
                startIcon = resources.getString(item.iconResId)
            } else {
                startIcon = item.icon
            }

            // Bind does not detach the check listener first, so any listener still attached sees
            // this assignment.
            isChecked = item.isCheckedState
            isSwitchEnabled = item.isSwitchEnabled
        }
    }

}
