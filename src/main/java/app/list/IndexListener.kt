/*
 * Dispatches a click by list position to the listener registered for that position, else to the
 * adapter's click fallback.
 */
package app.list

internal class IndexListener(private val adapter: ZenbefenListAdapter) : (Int) -> Unit {
    override fun invoke(position: Int) {
        val listener = adapter.clickListeners?.get(position)
        if (listener != null) {
            listener.invoke(position)
        } else {
            adapter.listItemClickFallback?.invoke(position)
        }
    }
}
