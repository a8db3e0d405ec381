/*
 * Passes a pressed item's int straight to the adapter's press listener, if one is set.
 */
package app.list

internal class IntListenerAdapter(private val adapter: ZenbefenListAdapter) : (Int) -> Unit {
    override fun invoke(integer: Int) {
        adapter.onListItemPressListener?.invoke(integer)
    }
}
