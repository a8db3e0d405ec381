/*
 * Holder used for the adapter's header row. It keeps a single-text binding but has no binding
 * logic.
 */
package log.events

import androidx.recyclerview.widget.RecyclerView
import app.viewbinding.SingleTextBinding

class PlaceholderViewHolder(
        private val binding: SingleTextBinding
) : RecyclerView.ViewHolder(binding.root) {

}
