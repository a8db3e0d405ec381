/*
 * Activity-result contract that starts CreateLocationActivity with no input and returns the
 * OrgLocation stored under the "location" extra. Cancellation, any other non-OK result code, or a
 * missing result Intent all produce null, which callers must handle.
 */
package orglocation

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import app.util.getIntentParcelable
import cc.zenbefen.orglocation.activity.CreateLocationActivity
import com.zenbefen.android.model.core.organization.OrgLocation

class CreateLocationContract : ActivityResultContract<Void?, OrgLocation?>() {

    override fun createIntent(context: Context, input: Void?): Intent {
        return Intent(context, CreateLocationActivity::class.java)
    }

    override fun parseResult(resultCode: Int, result: Intent?): OrgLocation? {
        return if (resultCode == Activity.RESULT_OK && result != null) {
            result.getIntentParcelable("location", OrgLocation::class.java)
        } else {
            null
        }
    }

}
