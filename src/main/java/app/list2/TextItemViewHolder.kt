/*
 * Holds a text item's binding so WheelAdapter can set its text when binding.
 */
package app.list2

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding5.TextItemBinding

class TextItemViewHolder(val binding: TextItemBinding) : RecyclerView.ViewHolder(binding.root)
