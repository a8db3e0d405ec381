/*
 * Contract that opens EditAutomationActivity for an integer id and yields the activity's raw
 * result code, ignoring the returned intent.
 */
package app.automation.contracts

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import cc.zenbefen.automation.activity.EditAutomationActivity

class EditAutomationContract : ActivityResultContract<Int, Int>() {

    override fun createIntent(context: Context, input: Int): Intent {
        return EditAutomationActivity.createIntent(context, input)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Int {
        return resultCode
    }

}
