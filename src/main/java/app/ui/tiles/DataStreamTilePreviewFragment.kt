/*
 * Extends the template preview with data streams. A template load first starts loading the streams
 * of its product for all DataType values, and only then does the superclass loading. Tile fields
 * are limited to name and mode items. A click on the mode item notifies the hosting activity.
 */
package app.ui.tiles

import androidx.fragment.app.activityViewModels
import app.ids.LetterIds
import app.ids.createModeItem
import app.ids.createTileNameItem
import app.list.ZenbefenListAdapter
import app.listitem.ListItem
import cc.zenbefen.constructor.viewmodel.DataStreamListConstructorViewModel
import com.zenbefen.android.model.core.datastream.DataStream
import com.zenbefen.android.model.core.datastream.DataType
import com.zenbefen.android.model.core.widget.weltera.TileMode
import com.zenbefen.android.model.core.widget.weltera.TileTemplate

/**
 * Template preview fragment that also loads the data streams of the template's product.
 */
open class DataStreamTilePreviewFragment<T : TileTemplate>(tileMode: TileMode) :
    TemplateTilePreviewFragment<T>(tileMode) {

    /**
     * Activity-scoped view model that holds the loaded streams queried by getDataStream.
     */
    private val viewModel: DataStreamListConstructorViewModel by activityViewModels()

    override fun loadTemplate(template: T) {
        // Streams are requested before super.loadTemplate runs.
        viewModel.loadStreams(template.productId, DataType.values())
        super.loadTemplate(template)
    }

    override fun setupAdapter(adapter: ZenbefenListAdapter) {
        super.setupAdapter(adapter)
        adapter.setOnListItemClickListener(LetterIds.templateMode) {
            // If the activity does not implement the listener, the click does nothing.
            if (activity is TileTemplateConstructorFragment.TileConstructorListener) {
                (activity as TileTemplateConstructorFragment.TileConstructorListener).onTemplateSaved()
            }
        }
    }

    override fun createTileFields(template: T): Array<ListItem> {
        return arrayOf(
            template.createTileNameItem(),
            template.createModeItem(requireContext())
        )
    }

    fun getDataStream(dataStreamId: Int): DataStream? {
        // The result is nullable and comes straight from the view model's lookup.
        return viewModel.findStreamById(dataStreamId)
    }
}
