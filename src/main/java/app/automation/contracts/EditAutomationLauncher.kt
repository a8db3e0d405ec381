/*
 * Registers an EditAutomationContract launcher on a fragment and forwards each result code to
 * onResult. launch does nothing before registerLauncher has been called.
 */
package app.automation.contracts

import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment

class EditAutomationLauncher(private val onResult: (result: Int) -> Unit) {

    private var launcher: ActivityResultLauncher<Int>? = null

    fun registerLauncher(fragment: Fragment) {
        launcher = fragment.registerForActivityResult(EditAutomationContract()) { result ->
            onResult.invoke(result)
        }
    }

    fun launch(id: Int) {
        launcher?.launch(id)
    }

}
