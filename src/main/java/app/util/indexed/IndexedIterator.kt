package app.util.indexed

/**
 * An iterator that wraps another iterator and returns an indexed value for each element.
 *
 * @constructor Creates an indexing iterator from the given [iterator] iterator.
 */
internal class IndexedIterator<out T>(private val iterator: Iterator<T>) : Iterator<IndexedValue<T>> {
    private var index = 0
    override fun hasNext(): Boolean = iterator.hasNext()
    /**
     * The index moves on before the wrapped next() runs, even if that call throws.
     */
    override fun next(): IndexedValue<T> {
        val current = index++
        // the running index wrapped past Int.MAX_VALUE
        if (current < 0) throw ArithmeticException("Index overflow has happened.")
        return IndexedValue(current, iterator.next())
    }
}
