/*
 * Binds a widget label row with a label, a hint and a LabelDto value, and passes label edits and
 * label icon clicks to owner callbacks. Both callback properties forward each assignment to the
 * root view, so the view calls the owner's lambda directly. unbind sets them to null, which also
 * detaches them from the view.
 */
package app.list.holder

import android.view.View
import app.listitem.ListItem.WidgetLabelListItem
import app.ui.binding5.ListItemWidgetLabelBinding
import cc.zenbefen.theme.list.widget.ZenbefenListItemWidgetLabelLayout
import app.model2.LabelDto

class WidgetLabelViewHolder(private val binding: ListItemWidgetLabelBinding) : BaseItemViewHolder<WidgetLabelListItem>(binding.root) {

    /**
     * Assigning this also installs the same lambda on the view; the backing field keeps it for
     * reading back.
     */
    var labelChangedListener: ((ZenbefenListItemWidgetLabelLayout, LabelDto) -> Unit)? = null
        set(value) {
            with(binding.root) {
                onLabelChangedListener = value
            }
            field = value
        }
    /**
     * Works the same way as labelChangedListener, but for clicks on the label icon.
     */
    var labelIconClickListener: ((ZenbefenListItemWidgetLabelLayout, LabelDto) -> Unit)? = null
        set(value) {
            with(binding.root) {
                onLabelIconClickListener = value
            }
            field = value
        }

    /**
     * Goes through the setters, so setting the properties to null also clears the view's
     * listeners.
     */
    override fun unbind() {
        super.unbind()

        labelIconClickListener = null
        labelChangedListener = null
    }

    override fun bind(item: WidgetLabelListItem) {
        with(binding.root) {
            if (item.labelResId == View.NO_ID) {
                setLabel(item.label)
            } else {
                setLabel(item.labelResId)
            }

            // The hint resource id is passed without a View.NO_ID check.
            setHint(item.hintResId)

            // The LabelDto is passed to the view as a whole.
            setValue(item.labelDto)
        }
    }

}
