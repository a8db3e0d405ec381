/*
 * Turns a DataStreamSelectDTO into the intent for DataStreamSelectActivity and maps the activity's
 * reply onto one of the three DataStreamSelectResult cases.
 */
package app.constructor.contract

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import cc.zenbefen.constructor.activity.DataStreamSelectActivity
import app.util.getIntentParcelable
import com.zenbefen.android.model.core.datastream.DataStream

class DataStreamSelectContract : ActivityResultContract<DataStreamSelectDTO, DataStreamSelectResult>() {

    override fun createIntent(context: Context, input: DataStreamSelectDTO): Intent {
        return DataStreamSelectActivity.createIntent(
                context,
                input.tag,
                input.productId,
                input.dataTypes,
                input.dataStreamIdSel,
                input.dataStreamIdsToHide
        )
    }

    override fun parseResult(resultCode: Int, intent: Intent?): DataStreamSelectResult {
        // RESULT_OK with a stream extra gives Selected. RESULT_OK without an intent or without
        // that extra gives Canceled, as does any code other than RESULT_OK and 2, including
        // RESULT_CANCELED. Code 2 gives Cleared even without an intent, with tag 0 in that case.
        return when (resultCode) {
            Activity.RESULT_OK -> {
                if (intent != null) {
                    val dataStream = intent.getIntentParcelable("dataStream", DataStream::class.java)
                    if (dataStream != null) {
                        // Missing tag or productId extras fall back to 0, so a caller cannot tell
                        // 0 from absent.
                        DataStreamSelectResult.Selected(
                                intent.getIntExtra("tag", 0),
                                intent.getIntExtra("productId", 0),
                                dataStream
                        )
                    } else {
                        DataStreamSelectResult.Canceled
                    }
                } else {
                    DataStreamSelectResult.Canceled
                }
            }
            // Result code of a cleared selection
            2 -> DataStreamSelectResult.Cleared(intent?.getIntExtra("tag", 0) ?: 0)
            else -> DataStreamSelectResult.Canceled
        }
    }
}
