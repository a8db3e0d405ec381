/*
 * Feeds DetailItems to a RecyclerView, one DetailViewHolder per row, from a privately held list of
 * copies. setItems replaces the whole list and refreshes everything. clearItems empties it and
 * reports the removed range. getItemCount may cap how many rows show.
 */
package app.list.details

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding5.MaterialTextBinding
import com.zenbefen.android.model.additional.DetailItem
import kotlin.math.min

class DetailsAdapter(
    private val limit: Int = -1,
    private var showAll: Boolean = true
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val items: MutableList<DetailItem> = mutableListOf()

    init {
        // Ids are the row positions, so a row's id changes whenever items shift.
        setHasStableIds(true)
    }

    fun clearItems() {
        val itemCount = items.size
        items.clear()
        if (itemCount > 0) {
            // Skipped for an empty list, so no zero-length removal is announced.
            notifyItemRangeRemoved(0, itemCount)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(texts: Array<DetailItem>) {
        this.items.clear()
        // Copied so later changes to the caller's objects don't alter rows already shown.
        this.items.addAll(texts.map { it.copy() })
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return if (limit >= 0) {
            // Example: limit 3, showAll false and 5 items gives 3 rows; with showAll true it gives
            // 5.
            if (showAll) items.size else min(items.size, limit)
        } else {
            items.size
        }
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is DetailViewHolder) {
            holder.bind(items[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = MaterialTextBinding.inflate(layoutInflater, parent, false)
        return DetailViewHolder(binding)
    }

}
