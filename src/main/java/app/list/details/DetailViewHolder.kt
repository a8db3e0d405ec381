/*
 * Shows one DetailItem as text with an optional leading drawable. A non-zero iconResId wins and is
 * passed to setIcon. Otherwise, a non-zero imageResId is loaded, tinted with a theme colour picked
 * by iconColor, sized and placed in the start slot. With neither, the icon is cleared.
 */
package app.list.details

import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding5.MaterialTextBinding
import cc.zenbefen.theme.material.ThemeColors
import cc.zenbefen.theme.material.clearIcon
import cc.zenbefen.theme.material.dpToPx
import cc.zenbefen.theme.material.setIcon
import com.zenbefen.android.model.additional.DetailItem

class DetailViewHolder(private val binding: MaterialTextBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(detailItem: DetailItem) {

        binding.root.text = detailItem.text

        if (detailItem.iconResId != 0) {
            binding.root.setIcon(detailItem.iconResId, detailItem.iconColor)
        } else if (detailItem.imageResId != 0) {
            val icon: Drawable?

            val compoundDrawables = binding.root.compoundDrawablesRelative
            // If getDrawable returns null, icon stays null and the start slot is emptied.
            icon = ContextCompat.getDrawable(binding.root.context, detailItem.imageResId)
                ?.apply {
                    val tintColor: Int = ThemeColors.resolveColorByIndex(
                        binding.root,
                        detailItem.iconColor
                    )
                    DrawableCompat.setTint(this, tintColor)
                    val curSize = dpToPx(16)
                    // setCompoundDrawablesRelative draws with the drawable's own bounds, so
                    // without these the image would have empty bounds and not appear; 16 dp on
                    // each side.
                    setBounds(0, 0, curSize, curSize)
                }

            binding.root.setCompoundDrawablesRelative(
                icon,
                compoundDrawables[1],
                compoundDrawables[2],
                compoundDrawables[3]
            )
        } else {
            binding.root.clearIcon()
        }
    }

}
