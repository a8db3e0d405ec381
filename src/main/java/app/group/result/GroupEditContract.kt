/*
 * Opens GroupEditActivity for the given group and returns its raw result code, which callers
 * interpret themselves.
 */
package app.group.result

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import cc.zenbefen.ui.groups.activity.GroupEditActivity
import com.zenbefen.android.model.core.widget.weltera.Group

class GroupEditContract : ActivityResultContract<Group, Int>() {

    override fun createIntent(context: Context, input: Group): Intent {
        // The activity's own factory builds the intent, so how the group is passed is decided
        // there.
        return GroupEditActivity.createIntent(context, input)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Int {
        return resultCode
    }
}
