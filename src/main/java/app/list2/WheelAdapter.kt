/*
 * Shows an array of texts in a RecyclerView, one inflated text item per entry, and animates
 * replacements by diffing the old array against the new one on the calling thread with one reused
 * TextItemsDiffCallback.
 */
package app.list2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.ui.binding5.TextItemBinding

class WheelAdapter : RecyclerView.Adapter<ViewHolder>() {

    private var items = emptyArray<CharSequence>()
    private val diffCallback by lazy { TextItemsDiffCallback() }

    /**
     * The old array must go to the callback before this.items is replaced; going from [a, b] to
     * [a, c, b] dispatches one insertion at position 1.
     */
    fun setItems(items: Array<CharSequence>) {
        diffCallback.oldItems = this.items
        diffCallback.newItems = items
        this.items = items
        val diffResult = DiffUtil.calculateDiff(diffCallback)
        diffResult.dispatchUpdatesTo(this)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val viewHolder = holder as? TextItemViewHolder ?: return
        viewHolder.binding.root.text = items[position]
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = TextItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return TextItemViewHolder(binding)
    }
}
