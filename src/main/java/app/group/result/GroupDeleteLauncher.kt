/*
 * Opens the group editor for a group through GroupEditContract and calls onDeleted only when the
 * editor reports a deletion. register must come first, because launch silently does nothing until
 * it does.
 */
package app.group.result

import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import com.zenbefen.android.model.core.widget.weltera.Group

class GroupDeleteLauncher(private val onDeleted: () -> Unit) {

    private var launcher: ActivityResultLauncher<Group>? = null

    fun launch(group: Group) {
        launcher?.launch(group)
    }

    fun register(fragment: Fragment) {
        // Any other result code, including a cancel, leaves the callback uncalled.
        launcher = fragment.registerForActivityResult(GroupEditContract()) { result ->
            handleResult(result)
        }
    }

    private fun handleResult(result: Int?) {
        // Result code 2 reports that the group was deleted
        if (result != null && result == 2) {
            onDeleted()
        }
    }
}
