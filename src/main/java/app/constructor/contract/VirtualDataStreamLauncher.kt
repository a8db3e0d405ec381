/*
 * Drafts a new virtual data stream for a product and opens the creation screen so the user can
 * finish it. The draft takes the lowest free pin below 256 and a value type chosen from the first
 * allowed data type. It also gets a random theme color and has reports and service enabled. A
 * created stream is sent to onResult, and register must run before createVirtualStream can launch
 * anything.
 */
package app.constructor.contract

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import cc.zenbefen.theme.material.ThemeColors
import com.zenbefen.android.model.core.datastream.DataStream
import com.zenbefen.android.model.core.datastream.DataType
import com.zenbefen.android.model.core.datastream.datatype.DoubleValueType
import com.zenbefen.android.model.core.datastream.datatype.IntValueType
import com.zenbefen.android.model.core.datastream.datatype.StringValueType
import com.zenbefen.android.model.core.enums.PinType
import com.zenbefen.android.model.core.organization.Product
import java.util.Random

class VirtualDataStreamLauncher(private val onResult: (productId: Int, DataStream) -> Unit) {

    /**
     * Created on first use and seeded with the clock, then reused for every color pick.
     */
    private val random: Random by lazy {
        Random().apply {
            setSeed(System.currentTimeMillis())
        }
    }

    private var launcher: ActivityResultLauncher<DataStreamCreateDTO>? = null

    private fun deliverResult(result: DataStreamCreateResultDTO?) {
        if (result != null) {
            onResult.invoke(result.productId, result.dataStream)
        }
    }

    fun createVirtualStream(
        context: Context,
        product: Product,
        dataTypes: Array<DataType> = DataStream.DEFAULT_VIRTUAL_DS_TYPES,
    ) {
        val id = product.nextDataStreamId()
        var pin = 0
        // Scans pins 0 to 255 and stops at the first one that no existing stream uses. For
        // example, streams on 0, 1 and 3 give pin 2.
        while (pin < 256) {
            val ds = product.dataStreams.firstOrNull { it.pinIndex == pin }
            if (ds == null) {
                break
            }
            pin++
        }
        // every pin is taken: fall back to the first one
        if (pin >= 256) {
            pin = 0
        }

        // Takes the first requested type that also belongs to DEFAULT_VIRTUAL_DS_TYPES, or null if
        // none does.
        val dt = dataTypes.firstOrNull {
            return@firstOrNull it in DataStream.DEFAULT_VIRTUAL_DS_TYPES
        }
        // DOUBLE gets a 0.0–255.0 range and STRING an unbounded string type. Every other case,
        // including no match, gets integers 0–255. The name joins the label and pin, such as
        // "<label> V2".
        val newDataStream = when (dt) {
            DataType.DOUBLE -> DataStream(
                id, "${dt?.label} V$pin", pin,
                PinType.VIRTUAL, DoubleValueType(0.0, 255.0)
            )

            DataType.STRING -> {
                DataStream(id, "${dt?.label} V$pin", pin, PinType.VIRTUAL, StringValueType())
            }

            else -> {
                DataStream(id, "${dt?.label} V$pin", pin, PinType.VIRTUAL, IntValueType(0, 255))
            }
        }

        // Masking keeps only the RGB bytes and %06X pads to six digits, so 0xFF00A0FF becomes
        // "#00A0FF".
        newDataStream.setColor("#" + String.format("%06X", 0xFFFFFF and ThemeColors.randomColor(context, random)))
        newDataStream.setForReports(true)
        newDataStream.setForService(true)

        launcher?.launch(
            DataStreamCreateDTO(
                product.id,
                newDataStream,
                dataTypes.sortedBy { it.ordinal }
                    .filter { it in DataStream.DEFAULT_VIRTUAL_DS_TYPES }
                    .toTypedArray()
            )
        )
    }

    /**
     * Needs to be called while the activity is still being created, before it is STARTED.
     */
    fun register(activity: ComponentActivity) {
        launcher = activity.registerForActivityResult(DataStreamCreateContract()) {
            deliverResult(it)
        }
    }
}
