/*
 * Shows a list of string resources as Markdown-rendered rows. setStringIds swaps in an array of
 * resource ids and refreshes the whole list, and each id also serves as the row's stable id.
 * Binding looks the string up through the row's resources and renders it with Markwon into the
 * text view.
 */
package app.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding2.MaterialTextBinding
import io.noties.markwon.Markwon

class ResourceTextAdapter constructor(
    context: Context
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val imageLoader: Markwon = Markwon.builder(context).build()
    /**
     * Empty until setStringIds is called. The ids should be distinct, because each one is also the
     * stable item id.
     */
    private var stringIds: IntArray = IntArray(0)

    init {
        setHasStableIds(true)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setStringIds(value: IntArray) {
        stringIds = value
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return stringIds.size
    }

    override fun getItemId(position: Int): Long {
        return stringIds[position].toLong()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ResourceTextViewHolder) {
            val stringId = stringIds[position]
            val description = holder.binding.root.resources.getString(stringId)
            imageLoader.setMarkdown(holder.binding.textView, description)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = MaterialTextBinding.inflate(layoutInflater, parent, false)
        return ResourceTextViewHolder(binding)
    }
}
