package app.util.indexed

/**
 * A value from a collection or a sequence together with its position within the collection.
 *
 * Used by [IndexedIterable] and [IndexedIterator].
 *
 * @property index The position of [value] in the collection.
 * @property value The value.
 */
data class IndexedValue<out T>(val index: Int, val value: T)
