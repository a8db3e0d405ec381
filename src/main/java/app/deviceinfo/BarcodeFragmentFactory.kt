/*
 * Builds a multi-choice dialog with one row per DeleteType, all unchecked at first, labelled from
 * each type's text resource. The checked array follows the user's ticks. The positive button
 * passes the ticked types, in enum order, to the parent fragment.
 */
package app.deviceinfo

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.zenbefen.android.R
import com.zenbefen.android.model.core.enums.DeleteType

/**
 * The device's "erase data" dialog: the kinds of data to erase (all of them, latest values,
 * history, log events, ...), handed to the parent fragment's [DeleteDataListener].
 */
class BarcodeFragmentFactory : DialogFragment() {

    interface DeleteDataListener {
        fun onDeleteData(vararg deleteTypes: DeleteType)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val types = DeleteType.values()
        // checked[i] belongs to types[i]: ticking rows 0 and 2 passes types[0] and types[2].
        val checked = BooleanArray(types.size)
        val labels = types.map { getString(it.textResId) }.toTypedArray<CharSequence>()
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.erase_data_title)
            .setMultiChoiceItems(labels, checked) { _, which, isChecked -> checked[which] = isChecked }
            .setPositiveButton(R.string.eraseData) { _, _ ->
                val selected = types.filterIndexed { index, _ -> checked[index] }
                // Nothing ticked means nothing is sent; a parent that isn't a DeleteDataListener
                // gets nothing either.
                if (selected.isNotEmpty()) {
                    (parentFragment as? DeleteDataListener)?.onDeleteData(*selected.toTypedArray())
                }
            }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
    }
}
