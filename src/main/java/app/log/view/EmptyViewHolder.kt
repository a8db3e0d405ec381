/*
 * Row holder for a circular progress layout, with no binding logic.
 */
package app.log.view

import androidx.recyclerview.widget.RecyclerView
import app.viewbinding.CircularProgressBinding

class EmptyViewHolder(binding: CircularProgressBinding) :
    RecyclerView.ViewHolder(binding.root)
