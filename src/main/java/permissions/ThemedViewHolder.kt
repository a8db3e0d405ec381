/*
 * Permission row holder: the icon, the same for every row, is set once when the holder is created,
 * and bindText only changes the text.
 */
package permissions

import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import app.binding6.SecondaryTextItemBinding
import cc.zenbefen.theme.material.setIcon
import resources.ItemState

internal class ThemedViewHolder(private val binding: SecondaryTextItemBinding) :
    RecyclerView.ViewHolder(binding.root) {

    init {
        binding.root.setIcon(ItemState.permissionIcon, 5)
    }

    fun bindText(@StringRes textRes: Int) {
        binding.root.setText(textRes)
    }

}
