/*
 * Contract that exposes a readable and writable checked state on an implementing action.
 */
package app.listitem

interface CheckableAction {
    var isChecked: Boolean
}
