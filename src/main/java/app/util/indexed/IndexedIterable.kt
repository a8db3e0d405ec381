package app.util.indexed

/**
 * An iterable that supplies the iterator instance of [IndexedIterator] class which wraps the iterator returned
 * by the underlying [iteratorFactory] and provides the running index along with the values coming from that iterator.
 *
 * @see IndexedIterator
 */
internal class IndexedIterable<out T>(private val iteratorFactory: () -> Iterator<T>) : Iterable<IndexedValue<T>> {
    /**
     * Every call builds a new iterator from the factory, so indexing restarts at 0.
     */
    override fun iterator(): Iterator<IndexedValue<T>> = IndexedIterator(iteratorFactory())
}
