/*
 * Feeds a RecyclerView one flat list: an optional header at position 0, then image URIs, then icon
 * symbols, each drawn as a padded square cell. setImages and setIcons replace the string arrays,
 * and updateSelection maps selectedValue to an adapter position by searching images first and then
 * icons, shifted by the header. Click listeners are attached only while a holder is on screen. A
 * click reads the string tag set at bind time, selects it, refreshes the old and new cells and
 * passes the string to the listener. The header carries an empty tag, which maps to position 0.
 */
package ui.iconpicker

import android.annotation.SuppressLint
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.StringRes
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView
import cc.zenbefen.theme.material.ZenbefenImageView
import cc.zenbefen.theme.material.dpToPx
import cc.zenbefen.theme.utils.ZenbefenIcons
import app.resources5.DrawableIds2
import app.resources5.StringIds
import app.resources5.ThemeAttrs
import app.theme.ThemeColors
import com.zenbefen.android.model.additional.Icon
import com.zenbefen.android.model.additional.Image

internal class IconPickerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val ICON_TYPE_ICON = 0
        private const val ICON_TYPE_IMAGE = 1
        private const val ICON_TYPE_HEADER = 2

        /**
         * Does nothing until iconSymbols has been assigned or when the view has no tag.
         * selectValue refreshes the new position, and the explicit notify on the old one clears
         * its selected state.
         */
        private fun onItemClick(adapter: IconPickerAdapter, view: View) {
            val icons = adapter.iconSymbols ?: return
            val tag = view.tag ?: return
            val symbol = tag as String
            val oldSelection = adapter.selectedPosition
            adapter.selectValue(symbol)
            adapter.notifyItemChanged(oldSelection)
            adapter.selectedListener?.invoke(symbol)
        }
    }

    private var iconSymbols: Array<String>? = null
    private var imageUris: Array<String>? = null
    private var selectedValue: String? = null

    /**
     * Adapter position including the header shift; 0 is also the value while nothing has matched.
     */
    var selectedPosition = 0
        private set

    private var selectedListener: ((String) -> Unit)? = null

    @StringRes
    private var headerTextRes = StringIds.defaultHeader

    private var showHeader = true

    /**
     * One listener is shared by every holder and routes through the companion function with this
     * adapter.
     */
    private val itemClickListener = View.OnClickListener { view ->
        onItemClick(this, view)
    }

    /**
     * Example: with the header shown, two images and icons [a, b, c], selecting "b" gives 1 + 2 +
     * 1 = 4. A value found in neither array, including null, leaves selectedPosition unchanged. A
     * value found in both arrays ends on the icon position, because the icon lookup runs second.
     */
    private fun updateSelection(notify: Boolean) {
        // The empty string is the header's tag, so it selects position 0 and always notifies,
        // whatever notify says.
        if ("" == selectedValue) {
            selectedPosition = 0
            notifyItemChanged(selectedPosition)
            return
        }

        var idx: Int
        val headerShift = if (showHeader) 1 else 0

        imageUris?.let {
            idx = it.indexOf(selectedValue)
            if (idx >= 0 && idx < it.size) {
                selectedPosition = headerShift + idx
                if (notify) {
                    notifyItemChanged(selectedPosition)
                }
            }
        }

        iconSymbols?.let {
            idx = it.indexOf(selectedValue)

            if (idx >= 0 && idx < it.size) {
                // Icons follow all images in the list, so the icon index is shifted by the image
                // count.
                idx += imageUris?.size ?: 0
                selectedPosition = headerShift + idx
                if (notify) {
                    notifyItemChanged(selectedPosition)
                }
            }
        }
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        // Listeners are bound on attach and cleared on detach, so recycled views that are off
        // screen hold no listener.
        holder.itemView.setOnClickListener(itemClickListener)
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        holder.itemView.setOnClickListener(null)
    }

    fun getIcons(): Array<String>? {
        return iconSymbols
    }

    fun getImages(): Array<String>? {
        return imageUris
    }

    /**
     * Counts as empty when nothing but the optional header would be shown.
     */
    fun isEmpty(): Boolean {
        return if (showHeader) {
            itemCount == 1
        } else {
            itemCount == 0
        }
    }

    /**
     * Checks the arrays directly, so the header setting has no effect on the result.
     */
    fun hasItems(): Boolean {
        return !(iconSymbols.isNullOrEmpty() && imageUris.isNullOrEmpty())
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setShowHeader(show: Boolean) {
        showHeader = show
        notifyDataSetChanged()
    }

    fun setHeaderTextRes(@StringRes resId: Int) {
        // Skips the redraw when the resource is unchanged, and redraws only position 0, and only
        // when the header is showing.
        if (headerTextRes == resId) {
            return
        }

        headerTextRes = resId
        if (showHeader) {
            notifyItemChanged(0)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setIcons(icons: Array<Icon>?) {
        // Null input becomes an empty array, so iconSymbols is non-null after any call.
        // updateSelection runs without notifying because a full refresh follows.
        iconSymbols = icons?.map { it.symbol }?.toTypedArray() ?: emptyArray()

        updateSelection(false)
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setImages(images: Array<Image>?) {
        imageUris = images?.map { it.uri }?.toTypedArray() ?: emptyArray()

        updateSelection(false)
        notifyDataSetChanged()
    }

    fun setSelectedListener(listener: ((String) -> Unit)?) {
        selectedListener = listener
    }

    fun selectValue(value: String?) {
        selectedValue = value
        updateSelection(true)
    }

    override fun getItemCount(): Int {
        // Example: header shown, 2 images, 3 icons gives 1 + 2 + 3 = 6 items.
        return (if (showHeader) 1 else 0) +
                (imageUris?.size ?: 0) +
                (iconSymbols?.size ?: 0)
    }

    /**
     * Example: with the header and 2 images, position 0 is the header, 1–2 are images and 3 onward
     * are icons.
     */
    override fun getItemViewType(position: Int): Int {
        var pos = position
        if (showHeader) {
            if (pos == 0) {
                return ICON_TYPE_HEADER
            }

            pos--
        }

        if (imageUris != null && pos < imageUris!!.size) {
            return ICON_TYPE_IMAGE
        }

        return ICON_TYPE_ICON
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is HeaderViewHolder) {
            holder.textView.setText(headerTextRes)
            // The empty tag makes a click on the header select position 0 through updateSelection.
            holder.itemView.setTag("")
        } else if (holder is IconViewHolder) {
            // Example: position 5 with the header and 2 images gives icon index 5 - 1 - 2 = 2.
            var idx = if (showHeader) position - 1 else position
            idx -= imageUris?.size ?: 0

            iconSymbols?.let {
                if (idx >= 0 && idx < it.size) {
                    holder.iconView.setText(it[idx])
                    // The tag holds the bound string that onItemClick reads back.
                    holder.itemView.setTag(it[idx])
                }
            }
        } else if (holder is ImageViewHolder) {
            var idx = if (showHeader) position - 1 else position

            imageUris?.let {
                if (idx >= 0 && idx < it.size) {
                    holder.imageView.setZenbefenImage(ZenbefenIcons.IconSpec.parse(it[idx]))
                    holder.itemView.setTag(it[idx])
                }
            }
        }

        // The selected state is set on every bind because recycled holders keep the state from
        // their previous position.
        if (selectedPosition == position) {
            holder.itemView.setSelected(true)
        } else {
            holder.itemView.setSelected(false)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context

        // Any type other than icon or image gets the header view.
        if (viewType != ICON_TYPE_ICON && viewType != ICON_TYPE_IMAGE) {
            val textView = HeaderTextView(context)
            textView.setTextColor(ThemeColors.resolveViewColor(textView, ThemeAttrs.iconColor))
            textView.setBackgroundResource(DrawableIds2.itemBackground)
            textView.setGravity(Gravity.CENTER)
            // Type 1 turns on uniform text auto-sizing so the text scales to fit the square cell.
            TextViewCompat.setAutoSizeTextTypeWithDefaults(textView, 1)

            val horizontalPadding = dpToPx(12)
            val verticalPadding = dpToPx(12)
            textView.setPaddingRelative(horizontalPadding,
                verticalPadding,
                horizontalPadding,
                verticalPadding)
            // Gives a tag before the first bind, so a click on an unbound header still selects
            // position 0.
            textView.setTag("")

            return HeaderViewHolder(textView)
        }
        if (viewType == ICON_TYPE_IMAGE) {
            val imageView = ZenbefenImageView(context)
            // Tints the image with the theme's icon color, the same color used for text in the
            // other cell types.
            imageView.setColorFilter(ThemeColors.resolveViewColor(imageView, ThemeAttrs.iconColor))
            imageView.setBackgroundResource(DrawableIds2.itemBackground)
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER)

            val horizontalPadding = dpToPx(12)
            val verticalPadding = dpToPx(12)
            imageView.setPaddingRelative(horizontalPadding,
                verticalPadding,
                horizontalPadding,
                verticalPadding)

            return ImageViewHolder(imageView)
        }
        // Icon cells are the fallback type and get the same square background, centering,
        // auto-sizing and 12 dp padding as the header.
        val iconView = IconView(context)
        iconView.setTextColor(ThemeColors.resolveViewColor(iconView, ThemeAttrs.iconColor))
        iconView.setBackgroundResource(DrawableIds2.itemBackground)
        iconView.setGravity(Gravity.CENTER)
        TextViewCompat.setAutoSizeTextTypeWithDefaults(iconView, 1)

        val horizontalPadding = dpToPx(12)
        val verticalPadding = dpToPx(12)
        iconView.setPaddingRelative(horizontalPadding,
            verticalPadding,
            horizontalPadding,
            verticalPadding)
        return IconViewHolder(iconView)
    }

    private class IconViewHolder(val iconView: IconView) : RecyclerView.ViewHolder(iconView)

    private class HeaderViewHolder(val textView: HeaderTextView) :
        RecyclerView.ViewHolder(textView)

    private class ImageViewHolder(val imageView: ZenbefenImageView) :
        RecyclerView.ViewHolder(imageView)
}
