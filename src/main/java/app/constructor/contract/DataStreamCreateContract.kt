/*
 * Wraps the data-stream creation screen as an activity-result contract: the caller's product id,
 * draft stream and allowed data types go out through the activity's own intent builder. What comes
 * back is either a result DTO or null.
 */
package app.constructor.contract

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import cc.zenbefen.constructor.activity.DataStreamCreateActivity
import app.util.getIntentParcelable
import com.zenbefen.android.model.core.datastream.DataStream

/**
 * The output type is nullable because parseResult returns null whenever no stream comes back.
 */
class DataStreamCreateContract :
        ActivityResultContract<DataStreamCreateDTO, DataStreamCreateResultDTO?>() {

    override fun createIntent(context: Context, input: DataStreamCreateDTO): Intent {
        return DataStreamCreateActivity.createIntent(
            context,
            input.productId,
            input.dataStream,
            input.dataTypes
        )
    }

    /**
     * The result code is never read, so the outcome depends only on whether the returned intent
     * carries a dataStream extra.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): DataStreamCreateResultDTO? {
        val dataStream: DataStream? =
                intent?.getIntentParcelable("dataStream", DataStream::class.java)
        // A null intent or a missing extra both give productId 0.
        val productId = intent?.getIntExtra("productId", 0) ?: 0

        return if (dataStream != null) {
            DataStreamCreateResultDTO(productId = productId, dataStream = dataStream)
        } else {
            null
        }
    }
}
