/*
 * Lists tile modes as live tile previews for a picker and marks the one that is chosen. Each
 * mode's ordinal serves as the view type, and onCreateViewHolder turns it back into the mode to
 * pick a matching binding and holder, falling back to the page tile. selectMode stores the new
 * choice and refreshes only the rows of the old and new modes; onBindViewHolder then sets each
 * check view's selected state from the stored mode. filter narrows the list by a case-insensitive
 * substring of the mode name.
 */
package app.dashboard.tiles2

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.binding4.ButtonTileBinding
import app.binding4.ColorBrightnessTileBinding
import app.binding4.DimmerTileBinding
import app.binding4.GaugeTileBinding
import app.binding4.SoltaNexBinding
import app.binding4.IconDimmerTileBinding
import app.binding4.ImageLabelsTileBinding
import app.binding4.ImageTileBinding
import app.binding4.LabelsTileBinding
import app.binding4.PageTileBinding
import app.zenbefen.slider.BaseListPickerDialogFragment
import org.apache.commons.lang3.StringUtils

import com.zenbefen.android.model.core.widget.weltera.TileMode

/**
 * Adapter to show available tile modes in the list.
 */
internal class TileModeAdapter(mode: TileMode? = null)
    : BaseListPickerDialogFragment.BaseItemAdapter<TileMode, RecyclerView.ViewHolder>(false) {

    /**
     * This is null until a mode is given in the constructor or through selectMode, and while it is
     * null no row is marked.
     */
    private var selectedMode: TileMode? = mode

    fun selectMode(selected: TileMode) {
        // The old value is kept so that its row can be redrawn without the check mark.
        val prevValue = selectedMode
        selectedMode = selected

        var index = -1

        var modes = getItems()
        // With no previous choice or no items, index stays -1 and no old row is refreshed.
        if (prevValue != null && modes != null) {
            var i = 0
            val length = modes.size
            while (i < length) {
                if (prevValue == modes[i]) {
                    index = i
                    break
                }
                i++
            }
        }
        if (index >= 0) {
            notifyItemChanged(index)
        }

        index = -1
        // The new mode is looked up the same way; a mode that is not among the items refreshes
        // nothing, though it is still stored.
        modes = getItems()
        if (modes != null) {
            var i = 0
            val length = modes.size
            while (i < length) {
                if (selected == modes[i]) {
                    index = i
                    break
                }
                i++
            }
        }
        if (index >= 0) {
            // notifyItemChanged makes RecyclerView rebind the row, which runs onBindViewHolder and
            // updates isSelected.
            notifyItemChanged(index)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The enum ordinal is the view type, so each mode gets its own holder kind; for example,
        // IMAGE rows never reuse a LABELS holder.
        return getItem(position).ordinal
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        onBindItem(holder, position)
        if (holder is TileViewHolder) {
            // This is set on every bind because recycled holders keep the state of the row they
            // showed before.
            holder.checkView.isSelected = (selectedMode == getItem(position))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // This reverses getItemViewType and only holds while the view type is a TileMode ordinal.
        val mode = TileMode.values()[viewType]
        return when (mode) {
            TileMode.DIMMER,
            TileMode.LEVEL -> {
                val binding = DimmerTileBinding.inflate(LayoutInflater.from(parent.context),
                    parent,
                    false)
                DimmerTileViewHolder(binding)
            }
            TileMode.PAGE -> {
                val binding = PageTileBinding.inflate(LayoutInflater.from(parent.context),
                    parent,
                    false)
                PageTileHolder(binding)
            }
            TileMode.BUTTON -> {
                val binding = ButtonTileBinding.inflate(LayoutInflater.from(parent.context),
                    parent,
                    false)
                ButtonTileViewHolder(binding)
            }
            TileMode.ICON_BUTTON -> {
                val binding = SoltaNexBinding.inflate(LayoutInflater.from(parent.context),
                    parent,
                    false)
                SoltaNexViewHolder(binding)
            }
            TileMode.ICON_DIMMER -> {
                val binding = IconDimmerTileBinding.inflate(LayoutInflater.from(parent.context),
                    parent,
                    false)
                IconDimmerTileViewHolder(binding)
            }
            TileMode.IMAGE -> {
                val binding = ImageTileBinding.inflate(LayoutInflater.from(parent.context),
                    parent,
                    false)
                ImageTileHolder(binding)
            }
            TileMode.COLOR_BRIGHTNESS -> {
                val binding = ColorBrightnessTileBinding.inflate(LayoutInflater.from(parent.context),
                    parent,
                    false)
                ColorBrightnessTileViewHolder(binding)
            }
            TileMode.LABELS -> {
                val binding = LabelsTileBinding.inflate(LayoutInflater.from(parent.context),
                    parent,
                    false)
                LabelsTileHolder(binding)
            }
            TileMode.IMAGE_LABELS -> {
                val binding = ImageLabelsTileBinding.inflate(LayoutInflater.from(parent.context),
                    parent,
                    false)
                ImageLabelsTileHolder(binding)
            }
            TileMode.GAUGE -> {
                val binding = GaugeTileBinding.inflate(LayoutInflater.from(parent.context),
                    parent,
                    false)
                GaugeTileViewHolder(binding)
            }
            else -> {
                val binding = PageTileBinding.inflate(LayoutInflater.from(parent.context),
                    parent,
                    false)
                PageTileHolder(binding)
            }
        }
    }

    override fun filter(query: String): Array<TileMode>? {
        val items = getItems()
        var filteredItems: Array<TileMode>? = null
        // A query under three characters yields null rather than a filtered list, and so does a
        // query that matches nothing.
        if (items != null && query.length >= 3) {
            for (mode in items) {
                // Matching is a case-insensitive substring test on the enum name; for example,
                // "dim" keeps DIMMER and ICON_DIMMER, in the order they appear in the items.
                if (StringUtils.containsIgnoreCase(mode.name, query)) {
                    if (filteredItems == null) {
                        filteredItems = arrayOf(mode)
                    } else {
                        // Each match copies the array with one more element, so the result keeps
                        // the items' order.
                        filteredItems = filteredItems + mode
                    }
                }
            }
        }
        return filteredItems
    }
}
