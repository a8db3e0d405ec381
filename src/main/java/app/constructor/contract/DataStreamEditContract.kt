/*
 * Turns the data-stream edit screen into an activity-result contract: the product id and stream go
 * in through the activity's intent builder. The edited stream and product id come back as a DTO,
 * or as null when no stream is returned.
 */
package app.constructor.contract

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import cc.zenbefen.constructor.activity.DataStreamEditActivity
import app.util.getIntentParcelable
import com.zenbefen.android.model.core.datastream.DataStream

class DataStreamEditContract : ActivityResultContract<DataStreamEditDTO, DataStreamEditResultDTO?>() {

    override fun createIntent(context: Context, input: DataStreamEditDTO): Intent {
        return DataStreamEditActivity.createIntent(
            context,
            input.productId,
            input.dataStream
        )
    }

    /**
     * resultCode is not consulted, so any returned intent that holds a dataStream extra yields a
     * result, whatever the code.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): DataStreamEditResultDTO? {
        val dataStream: DataStream? =
                intent?.getIntentParcelable("dataStream", DataStream::class.java)
        // Falls back to 0 when the intent is null or lacks productId.
        val productId = intent?.getIntExtra("productId", 0) ?: 0

        return if (dataStream != null) {
            DataStreamEditResultDTO(productId = productId, dataStream = dataStream)
        } else {
            null
        }
    }
}
