/*
 * Gives DiffUtil two snapshots of groups, held in private lists that only this class changes.
 * Callers load both snapshots with setRows before calculating a diff and can empty them with clear
 * afterwards. The list sizes and both comparisons read only these copies, never the caller's
 * arrays.
 */
package app.weltera

import androidx.recyclerview.widget.DiffUtil
import com.zenbefen.android.model.core.widget.weltera.Group

internal class GroupDiffCallback : DiffUtil.Callback() {

    private val newList = ArrayList<Group>()
    private val oldList = ArrayList<Group>()

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val newTemplate = newList[newItemPosition]
        val oldTemplate = oldList[oldItemPosition]
        // Content equality relies entirely on Group's equals, so a change counts as a content
        // change only if that equals sees it.
        return newTemplate == oldTemplate
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldGroup = oldList[oldItemPosition]
        val newGroup = newList[newItemPosition]

        // Both id and templateId must match. A group whose templateId changed is therefore
        // reported as one removal plus one insertion, not as a change in place.
        return oldGroup.id == newGroup.id &&
                oldGroup.templateId == newGroup.templateId
    }

    override fun getNewListSize(): Int {
        return newList.size
    }

    override fun getOldListSize(): Int {
        return oldList.size
    }


    fun clear() {
        newList.clear()
        oldList.clear()
    }

    /**
     * Only the array elements are copied into the lists. Later changes to the arrays don't reach
     * the lists, but the Group objects themselves are shared.
     */
    fun setRows(newRows: Array<Group>, oldRows: Array<Group>) {
        if (!newList.isEmpty()) {
            newList.clear()
        }
        newList.addAll(newRows)

        if (!oldList.isEmpty()) {
            oldList.clear()
        }
        oldList.addAll(oldRows)
    }

}
