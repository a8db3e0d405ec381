/*
 * Answers DiffUtil's questions about two arrays of texts by reading them by position from oldItems
 * and newItems, which the caller must set before each calculation.
 */
package app.list2

import androidx.recyclerview.widget.DiffUtil

internal class TextItemsDiffCallback : DiffUtil.Callback() {
    var oldItems = emptyArray<CharSequence>()
    var newItems = emptyArray<CharSequence>()

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldTitle: CharSequence = oldItems[oldItemPosition]
        val newTitle: CharSequence = newItems[newItemPosition]
        // Entries match only when the texts are equal, so an edited entry counts as a removal plus
        // an insertion and never as a change.
        return oldTitle == newTitle
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldTitle: CharSequence = oldItems[oldItemPosition]
        val newTitle: CharSequence = newItems[newItemPosition]
        return oldTitle == newTitle
    }

    override fun getNewListSize(): Int {
        return newItems.size
    }

    override fun getOldListSize(): Int {
        return oldItems.size
    }
}
