package app.constructor.contract

import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import com.zenbefen.android.model.core.datastream.DataStream
import com.zenbefen.android.model.core.datastream.DataType

/**
 * onSelected receives tag, productId and dataStream; onCleared receives the tag. Canceled calls
 * neither.
 */
class DataStreamSelectLauncher(private val onSelected: (Int, Int, DataStream) -> Unit,
                               private val onCleared: (Int) -> Unit) {

    private var launcher: ActivityResultLauncher<DataStreamSelectDTO>? = null

    /**
     * Leaves dataStreamIdsToHide null, so no ids are hidden.
     */
    fun launch(tag: Int, productId: Int, dataTypes: Array<DataType>, dataStreamIdSel: Int?) {
        launcher?.launch(DataStreamSelectDTO(productId, tag, dataTypes, dataStreamIdSel = dataStreamIdSel))
    }

    fun launchWithHiddenIds(tag: Int, productId: Int, dataTypes: Array<DataType>, dataStreamIdSel: Int?, dataStreamIdsToHide: IntArray?) {
        launcher?.launch(DataStreamSelectDTO(productId, tag, dataTypes, dataStreamIdsToHide, dataStreamIdSel))
    }

    /**
     * Must be called before the fragment is created, otherwise launch stays a no-op.
     */
    fun register(fragment: Fragment) {
        launcher = fragment.registerForActivityResult(DataStreamSelectContract(), this::handleResult)
    }

    /**
     * Called as the owner pauses. The launcher stays registered: the picker's result comes back
     * after that very pause, and the fragment unregisters it itself when destroyed, so nothing is
     * let go here.
     */
    fun release() {
    }

    private fun handleResult(result: DataStreamSelectResult) {
        when (result) {
            is DataStreamSelectResult.Selected -> onSelected(result.tag, result.productId, result.dataStream)
            is DataStreamSelectResult.Cleared -> onCleared(result.tag)
            else -> {
            }
        }
    }
}
