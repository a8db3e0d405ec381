/*
 * Lets the user pick one of a product's data streams, open a stream's info screen, or create a new
 * virtual stream. onCreate loads the filtered streams into the list view model and shows the
 * select fragment. Fragment callbacks end in a result: picking a stream returns OK with the
 * product id, tag and stream, while cancelling returns a custom code with only the product id and
 * tag. Two launchers, registered when the activity is constructed, drive the info and
 * virtual-stream screens. selectedStreamId tracks the current choice so that deleting that stream
 * can be reported.
 */
package cc.zenbefen.constructor.activity

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.viewModels
import androidx.fragment.app.commit
import com.zenbefen.android.R
import cc.zenbefen.constructor.viewmodel.DataStreamListConstructorViewModel
import com.zenbefen.android.model.core.datastream.DataStream
import com.zenbefen.android.model.core.datastream.DataType
import com.zenbefen.android.model.core.organization.Product
import fragments.DataStreamSelectFragment
import app.constructor.contract.DataStreamInfoLauncher
import app.constructor.contract.VirtualDataStreamLauncher

/**
 * Activity to select DS instance.
 */
class DataStreamSelectActivity : DataStreamSelectHiltActivity(), DataStreamSelectFragment.Listener {

    companion object {
        /**
         * Creates Activity Intent.
         *
         * @param context              Context instance.
         * @param tag                  User tag.
         * @param productId            ID of product to add DS to.
         * @param dataTypes            Supported DS types.
         * @param dataStreamId         ID of selected DS.
         * @param idsToHide            Set of IDs of streams to hide from list.
         * @return Intent instance.
         */
        fun createIntent(
            context: Context,
            tag: Int,
            productId: Int,
            dataTypes: Array<DataType>,
            dataStreamId: Int?,
            idsToHide: IntArray?,
        ) = Intent(context, DataStreamSelectActivity::class.java).apply {
            putExtra("productId", productId)
            // The key here is "dataType", unlike the create screen; readDataTypes reads the same
            // key.
            putExtra("dataType", dataTypes)
            putExtra("tag", tag)
            putExtra("idsToHide", idsToHide)
            // A null id is read back as -1 in onCreate.
            putExtra("dataStreamId", dataStreamId)
        }
    }

    private val viewModel by viewModels<DataStreamListConstructorViewModel>()

    /**
     * Null when the caller passed no ids; it is handed unchanged to loadStreams.
     */
    private fun readIdsToHide(): IntArray? {
        return intent.getIntArrayExtra("idsToHide")
    }

    private fun readDataTypes(): Array<DataType> {
        // From API 33 on, the typed call is used. Otherwise the untyped call with a cast is used.
        // A missing array falls back to DataStream.DEFAULT_VIRTUAL_DS_TYPES.
        return (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            intent.getSerializableExtra("dataType", Array<DataType>::class.java)
        else {
            @Suppress("DEPRECATION", "UNCHECKED_CAST")
            intent.getSerializableExtra("dataType") as Array<DataType>?
        }) ?: DataStream.DEFAULT_VIRTUAL_DS_TYPES
    }

    private fun readProductId(): Int {
        return intent.getIntExtra("productId", 0)
    }

    private fun readTag(): Int {
        return intent.getIntExtra("tag", 0)
    }

    /**
     * Only sets the result and does not finish. The calling path decides whether the activity
     * closes.
     */
    private fun sendSelectionResult() {
        val intent = Intent().apply {
            putExtra("productId", readProductId())
            putExtra("tag", readTag())
        }
        // RESULT_CANCELED is 0, so the code is 2. This lets the caller tell it apart from OK (-1)
        // and a plain cancel (0).
        setResult(RESULT_CANCELED + 2, intent)
    }

    //----------------------------------------------------
    // DataStreamSelectFragment.Listener
    //----------------------------------------------------
    override fun onDataStreamPicked(dataStream: DataStream) {
        // Opens the info screen while keeping this list open. Changes come back through the
        // launcher callbacks.
        dataStreamInfoLauncher.launch(readProductId(), dataStream)
    }

    override fun onSelectionCancelled() {
        sendSelectionResult()
        finish()
    }

    override fun onNewStreamRequested() {
        // The product is given the streams loaded so far, or an empty array if none have loaded
        // yet.
        virtualStreamLauncher.createVirtualStream(
            this, Product(readProductId())
                .apply { dataStreams = viewModel.dataStreams.value?.toTypedArray() ?: arrayOf() },
            readDataTypes(),
        )
    }
    //----------------------------------------------------

    private val dataStreamInfoLauncher = DataStreamInfoLauncher(
        onChanged = {
            viewModel.refreshProductStreams()
        },
        onDeleted = {
            if (selectedStreamId == it.id) {
                // The deleted stream was the current selection, so result code 2 is recorded now.
                // The activity stays open, and a later setResult replaces it.
                sendSelectionResult()
            }

            viewModel.removeStream(it)
            viewModel.refreshProductStreams()
        }
    ).also { contract -> contract.register(this) }

    /**
     * A newly created virtual stream is handled like a picked one and returned as OK. Both
     * launchers register while the activity is being constructed, before it starts, which result
     * registration requires.
     */
    private val virtualStreamLauncher = VirtualDataStreamLauncher(
        onResult = { _: Int, virtualStream: DataStream ->
            onDataStreamSelected(virtualStream)
        }
    ).also { contract -> contract.register(this) }

    /**
     * -1 means no selection. It is replaced in onCreate from the intent and on each selection.
     */
    private var selectedStreamId = -1

    override fun onDataStreamSelected(dataStream: DataStream) {
        selectedStreamId = dataStream.id

        val intent = Intent().apply {
            putExtra("productId", readProductId())
            putExtra("tag", readTag())
            putExtra("dataStream", dataStream)
        }
        setResult(RESULT_OK, intent)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.rs_app_ds_select_layout)

        // Read first so that both loadStreams and the fragment get the same id.
        selectedStreamId = intent.getIntExtra("dataStreamId", -1)

        // Runs on every creation, including recreation, so the list is reloaded each time.
        viewModel.loadStreams(
            productId = readProductId(),
            dataTypes = readDataTypes(),
            selectedId = selectedStreamId,
            filterIds = readIdsToHide(),
        )

        // The fragment is added only on first creation; after that the fragment manager restores
        // it.
        if (supportFragmentManager.fragments.isEmpty()) {
            supportFragmentManager.commit {
                replace(
                    R.id.x_fragment_body,
                    DataStreamSelectFragment.newInstance(selectedStreamId)
                )
            }
        }
    }

}
