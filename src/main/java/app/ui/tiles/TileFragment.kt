package app.ui.tiles

import android.os.Bundle
import app.constructor.contract.DataStreamSelectLauncher
import app.ids.LetterIds
import app.ids.createStreamItem
import app.list.ZenbefenListAdapter
import app.listitem.ListItem
import com.zenbefen.android.model.core.datastream.DataStream
import com.zenbefen.android.model.core.datastream.DataType
import com.zenbefen.android.model.core.widget.weltera.TileMode
import com.zenbefen.android.model.core.widget.weltera.TileTemplate

/**
 * The settings tab of a tile mode whose tile shows one data stream: the template's name and type,
 * then its data stream, picked from the product's streams of [dataTypes].
 */
open class TileFragment<T : TileTemplate> @JvmOverloads constructor(
    tileMode: TileMode,
    private val dataTypes: Array<DataType> = DataStream.DEFAULT_VIRTUAL_DS_TYPES,
) : DataStreamTilePreviewFragment<T>(tileMode) {

    private val dataStreamPicker = DataStreamSelectLauncher(
        { _, _, dataStream ->
            updateTemplate {
                it.dataStreams.getOrNull(0)?.set(dataStream)
                true
            }
        },
        { _ ->
            updateTemplate {
                it.dataStreams.getOrNull(0)?.reset()
                true
            }
        }
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dataStreamPicker.register(this)
    }

    override fun setupAdapter(adapter: ZenbefenListAdapter) {
        super.setupAdapter(adapter)
        adapter.setOnListItemClickListener(LetterIds.dataStream) {
            dataStreamPicker.launch(
                LetterIds.dataStream,
                template?.productId ?: 0,
                dataTypes,
                template?.dataStreams?.getOrNull(0)?.id
            )
        }
    }

    override fun createTileFields(template: T): Array<ListItem> {
        val stream = template.dataStreams.getOrNull(0)?.let { getDataStream(it.id) ?: it.takeIf { s -> s.id > 0 } }
        return super.createTileFields(template) + stream.createStreamItem()
    }
}

/** The settings tab of a single-stream tile mode (as [TileFragment]). */
open class TileFactory<T : TileTemplate>(tileMode: TileMode) : TileFragment<T>(tileMode)

/** The settings tab of a single-stream tile mode (as [TileFragment]). */
open class BaseTileDescriptor<T : TileTemplate>(tileMode: TileMode) : TileFragment<T>(tileMode)

/** The settings tab of a single-stream tile mode whose stream is one of [dataTypes]. */
open class TileSpec<T : TileTemplate>(tileMode: TileMode, dataTypes: Array<DataType>) :
    TileFragment<T>(tileMode, dataTypes)
