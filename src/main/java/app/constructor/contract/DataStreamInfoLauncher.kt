/*
 * Routes each data stream info screen result to onDeleted or onChanged; launch does nothing until
 * register has run.
 */
package app.constructor.contract

import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import com.zenbefen.android.model.core.datastream.DataStream

class DataStreamInfoLauncher(private val onChanged: (DataStream) -> Unit,
                             private val onDeleted: (DataStream) -> Unit) {

    private var launcher: ActivityResultLauncher<DataStreamInfoDTO>? = null

    fun launch(productId: Int, dataStream: DataStream) {
        launcher?.launch(DataStreamInfoDTO(productId, dataStream))
    }

    /**
     * Registration must happen before the activity is started, as AndroidX requires for result
     * launchers.
     */
    fun register(activity: ComponentActivity) {
        launcher = activity.registerForActivityResult(DataStreamInfoContract(), this::handleResult)
    }

    private fun handleResult(result: DataStreamInfoResultDTO?) {
        // A null result calls neither callback; otherwise the deleted flag picks onDeleted over
        // onChanged.
        result ?: return
        if (result.deleted) onDeleted(result.dataStream)
        else onChanged(result.dataStream)
    }
}
