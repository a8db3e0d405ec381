/*
 * Pairs the edit contract with a callback: register wires the contract to an activity. launch then
 * sends a product and stream, and only non-null results reach onResult.
 */
package app.constructor.contract

import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import com.zenbefen.android.model.core.datastream.DataStream

class DataStreamEditLauncher(private val onResult: (productId: Int, DataStream) -> Unit) {

    /**
     * Stays null until register runs, and launch silently does nothing in that state.
     */
    private var launcher: ActivityResultLauncher<DataStreamEditDTO>? = null

    private fun deliverResult(result: DataStreamEditResultDTO?) {
        // A null result, meaning no stream came back, is dropped without calling the callback.
        if (result != null) {
            onResult.invoke(result.productId, result.dataStream)
        }
    }

    fun launch(productId: Int, dataStream: DataStream) {
        launcher?.launch(
            DataStreamEditDTO(
                productId,
                dataStream
            )
        )
    }

    /**
     * AndroidX requires registration before the activity reaches STARTED, so call this during
     * creation.
     */
    fun register(activity: ComponentActivity) {
        launcher = activity.registerForActivityResult(DataStreamEditContract()) {
            deliverResult(it)
        }
    }
}
