/*
 * Starts GroupCreateActivity with no input and hands back the bare result code.
 */
package app.group.result

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import cc.zenbefen.ui.groups.activity.GroupCreateActivity

class GroupCreateContract : ActivityResultContract<Void?, Int>() {

    override fun createIntent(context: Context, input: Void?): Intent {
        return Intent(context, GroupCreateActivity::class.java)
    }

    /**
     * Any data in the returned intent is ignored.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): Int {
        return resultCode
    }
}
