/*
 * Callback that reports a row's position and its new checked state.
 */
package app.log.view

interface OnItemCheckListener {

    fun onItemChecked(position: Int, isChecked: Boolean)

}
