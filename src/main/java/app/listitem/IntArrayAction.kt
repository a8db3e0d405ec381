/*
 * Contract that exposes a readable and writable IntArray property on an implementing action.
 */
package app.listitem

interface IntArrayAction {
    var intArray: IntArray
}
