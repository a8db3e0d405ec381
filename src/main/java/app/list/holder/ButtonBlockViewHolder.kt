/*
 * Binds a button-block list item onto a ZenbefenListItemButtonBlockLayout that is also the
 * holder's item view. Title, subtitle, label and icon slots follow the same rule as the
 * block-image holder: a resource id other than -1 wins, otherwise the literal value is used, and
 * an empty title clears the subtitle. On top of that it sets the button type, end icon, button
 * text, button icon and button icon colour.
 */
package app.list.holder

import android.text.TextUtils
import cc.zenbefen.theme.list.widget.ZenbefenListItemButtonBlockLayout
import app.assets.IconLabelFormatter
import app.listitem.ListItem

class ButtonBlockViewHolder(val buttonBlockLayout: ZenbefenListItemButtonBlockLayout)
    : BaseItemViewHolder<ListItem.BlockButtonListItem>(buttonBlockLayout){

    /**
     * super.unbind runs first, then the layout's click listener is removed so a recycled row does
     * not keep a handler set for an earlier item.
     */
    override fun unbind() {
        super.unbind()
        buttonBlockLayout.setOnClickListener(null)
    }

    override fun bind(item: ListItem.BlockButtonListItem) {
        var titleIsEmpty = false
        buttonBlockLayout.setButtonType(item.buttonType)
        if (item.titleResId != -1) {
            buttonBlockLayout.setTitleMode(item.titleMode)
            buttonBlockLayout.setTitle(item.titleResId)
        } else if (TextUtils.isEmpty(item.title)) {
            titleIsEmpty = true
            // title mode used for the empty-title fallback
            buttonBlockLayout.setTitleMode(13)
            if (item.emptyTitleResId != -1) {
                buttonBlockLayout.setTitle(item.emptyTitleResId)
            } else {
                buttonBlockLayout.setTitle("")
            }
        } else {
            buttonBlockLayout.setTitleMode(item.titleMode)
            buttonBlockLayout.setTitleText(item.title!!, item.isLinkify, item.linksClickable)
        }
        if (titleIsEmpty) {
            buttonBlockLayout.setSubtitle(null)
        } else {
            buttonBlockLayout.setSubtitleMode(item.subtitleMode)
            if (item.subtitleResId != -1) {
                buttonBlockLayout.setSubtitle(item.subtitleResId)
            } else {
                buttonBlockLayout.setSubtitleText(item.subtitle, item.isLinkify, item.linksClickable)
            }
        }
        if (item.labelResId != -1) {
            buttonBlockLayout.setLabel(item.labelResId)
        } else {
            buttonBlockLayout.setLabel(item.label)
        }
        buttonBlockLayout.setLabelIconColor(item.labelIconColor)
        if (item.labelIconResId != -1) {
            buttonBlockLayout.setLabelIcon(buttonBlockLayout.resources.getString(item.labelIconResId))
        } else {
            buttonBlockLayout.setLabelIcon(IconLabelFormatter.decodeIfEncoded(item.labelIcon))
        }
        buttonBlockLayout.setStartIconColor(item.iconColor)
        if (item.iconResId != -1) {
            buttonBlockLayout.setStartIcon(buttonBlockLayout.resources.getString(item.iconResId))
        } else {
            buttonBlockLayout.setStartIcon(item.icon)
        }

        // The end icon follows the same id-or-literal rule as the start icon: endIconResId is
        // looked up as a string resource, otherwise endIcon is passed directly.
        buttonBlockLayout.setEndIconColor(item.endIconColor)
        if (item.endIconResId != -1) {
            buttonBlockLayout.setEndIcon(buttonBlockLayout.resources.getString(item.endIconResId))
        } else {
            buttonBlockLayout.setEndIcon(item.endIcon)
        }
        if (item.buttonTextResId != -1) {
            buttonBlockLayout.setButtonText(item.buttonTextResId)
        } else {
            buttonBlockLayout.setButtonText(item.buttonText)
        }
        // When an id is -1 its setter is not called at all, so the layout keeps the button icon or
        // colour it currently has.
        if (item.buttonIconResId != -1) {
            buttonBlockLayout.setButtonIcon(item.buttonIconResId)
        }
        if (item.buttonIconColorResId != -1) {
            buttonBlockLayout.setButtonIconColor(item.buttonIconColorResId)
        }
    }

}
