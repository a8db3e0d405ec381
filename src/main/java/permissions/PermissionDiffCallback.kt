/*
 * Compares PermissionAdapter's previous and current label maps for DiffUtil; the adapter fills
 * oldItems and newItems before calculating and clears both after dispatching.
 */
package permissions

import android.util.SparseIntArray
import androidx.recyclerview.widget.DiffUtil

class PermissionDiffCallback : DiffUtil.Callback() {
    val oldItems: SparseIntArray = SparseIntArray()
    val newItems: SparseIntArray = SparseIntArray()

    /**
     * Rows count as the same when their label resources match; view type is not compared, and
     * contents use the same test.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldItems.get(oldItemPosition) == newItems.get(newItemPosition)
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldItems.get(oldItemPosition) == newItems.get(newItemPosition)
    }

    override fun getNewListSize(): Int {
        return newItems.size()
    }

    override fun getOldListSize(): Int {
        return oldItems.size()
    }

}
