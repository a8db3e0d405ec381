/*
 * Row holder that keeps the inflated text binding for the adapter.
 */
package app.adapter

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding2.MaterialTextBinding

class ResourceTextViewHolder(val binding: MaterialTextBinding) :
    RecyclerView.ViewHolder(binding.root)
