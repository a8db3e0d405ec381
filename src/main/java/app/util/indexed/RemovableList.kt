/*
 * Abstract mutable list whose subclasses supply removeAt and size.
 */
package app.util.indexed

abstract class RemovableList<E> protected constructor() : java.util.AbstractList<E>(), MutableList<E> {
    abstract override fun removeAt(index: Int): E

    abstract override val size: Int
}
