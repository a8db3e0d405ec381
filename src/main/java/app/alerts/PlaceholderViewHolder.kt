/*
 * Shows a circular progress layout as a list row, with no bound data.
 */
package app.alerts

import androidx.recyclerview.widget.RecyclerView
import app.viewbinding.CircularProgressBinding

class PlaceholderViewHolder(binding: CircularProgressBinding) : RecyclerView.ViewHolder(binding.root)
