/*
 * Opens the data-stream info screen and turns its reply into a DTO. A returned stream plus a
 * result code of 2 marks the stream as deleted, and any other code leaves the deleted flag false.
 */
package app.constructor.contract

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import cc.zenbefen.constructor.activity.DataStreamActivity
import app.util.getIntentParcelable
import com.zenbefen.android.model.core.datastream.DataStream

class DataStreamInfoContract : ActivityResultContract<DataStreamInfoDTO, DataStreamInfoResultDTO?>() {

    override fun createIntent(context: Context, input: DataStreamInfoDTO): Intent {
        return DataStreamActivity.createIntent(context, input.productId, input.dataStream)
    }

    /**
     * Returns null whenever the intent or its dataStream extra is absent, regardless of the code.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): DataStreamInfoResultDTO? {
        val dataStream: DataStream? =
                intent?.getIntentParcelable("dataStream", DataStream::class.java)
        // Defaults to 0 when the intent or the extra is missing.
        val productId = intent?.getIntExtra("productId", 0) ?: 0

        return if (dataStream != null) {
            DataStreamInfoResultDTO(
                productId = productId,
                dataStream = dataStream,
                deleted = resultCode == 2
            )
        } else {
            null
        }
    }
}
