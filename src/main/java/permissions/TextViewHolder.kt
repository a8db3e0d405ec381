/*
 * Header row holder that shows a string resource in the root view of its single-text binding.
 */
package permissions

import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import app.binding6.SingleTextItemBinding

internal class TextViewHolder(private val binding: SingleTextItemBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bindText(@StringRes textRes: Int) {
        binding.root.setText(textRes)
    }
}
