/*
 * Callback that receives the adapter position of a clicked row.
 */
package log.events

interface OnItemClickListener {
    fun onItemClick(position: Int)
}
