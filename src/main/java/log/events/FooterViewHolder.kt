/*
 * View holder wrapping a circular progress layout, with no binding logic.
 */
package log.events

import androidx.recyclerview.widget.RecyclerView
import app.viewbinding.CircularProgressBinding

class FooterViewHolder(
        binding: CircularProgressBinding
) : RecyclerView.ViewHolder(binding.root)
