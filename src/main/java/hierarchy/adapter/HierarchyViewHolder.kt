/*
 * Base holder whose bind fills one row from a single hierarchy node.
 */
package hierarchy.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class HierarchyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    abstract fun bind(dto: Hierarchy)

}
