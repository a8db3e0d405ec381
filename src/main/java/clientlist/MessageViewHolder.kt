/*
 * Shows a header row whose text and gravity ClientListAdapter supplies on every bind.
 */
package clientlist

import androidx.recyclerview.widget.RecyclerView
import binding.TextViewBinding

/**
 * ViewHolder for message item
 *
 */
internal class MessageViewHolder(private var binding: TextViewBinding) : RecyclerView.ViewHolder(binding.root) {

    /**
     * text is a string resource id taken from StringResources by ClientListAdapter.
     */
    fun bindMessage(text: Int, gravity : Int) {
        binding.root.setText(text)
        binding.root.gravity = gravity
    }
}
