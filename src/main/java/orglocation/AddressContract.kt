/*
 * Activity-result contract that opens SelectLocationOnMapActivity with no input and reads back the
 * Address under the "address" extra. Any result code other than RESULT_OK, or a null Intent, gives
 * null, so backing out of the map screen delivers null.
 */
package orglocation

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import app.util.getIntentParcelable
import cc.zenbefen.orglocation.activity.SelectLocationOnMapActivity
import com.zenbefen.android.model.additional.Address

class AddressContract : ActivityResultContract<Void?, Address?>() {

    override fun createIntent(context: Context, input: Void?): Intent {
        return Intent(context, SelectLocationOnMapActivity::class.java)
    }

    override fun parseResult(resultCode: Int, result: Intent?): Address? {
        return if (resultCode == Activity.RESULT_OK && result != null) {
            result.getIntentParcelable("address", Address::class.java)
        } else {
            null
        }
    }

}
