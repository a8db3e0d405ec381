/*
 * Renders the live preview of an image-labels tile and lets its switch drive that preview.
 * Toggling the switch writes a min or max text into the template's slot-2 state stream and then
 * rebinds the layout. bindTile shows the plain template while that stream is missing or empty.
 * Once the stream has content, bindTile shows the on/off preview.
 */
package app.obnoren

import android.content.Context
import android.widget.FrameLayout
import app.datastream.format.DataStreamValues
import app.ui.tiles.BaseTemplatePreviewFragment as BaseTilePreviewFragment
import cc.zenbefen.dashboard.views.weltera.tile.ImageLabelsTileLayout
import cc.zenbefen.theme.material.ZenbefenSwitch
import com.zenbefen.android.model.core.widget.weltera.TileMode
import com.zenbefen.android.model.core.widget.weltera.tiles.ImageLabelsTileTemplate

class ImageLabelsTileDelegate :
    BaseTilePreviewFragment<ImageLabelsTileTemplate, ImageLabelsTileLayout>(TileMode.IMAGE_LABELS) {

    /**
     * Lazy, so one listener instance is shared by every layout this fragment creates.
     */
    private val checkedChangeListener by lazy {
        object : ZenbefenSwitch.OnCheckedChangeListener {
            override fun onCheckedChanged(button: ZenbefenSwitch, isChecked: Boolean) {
                val currentTemplate = viewModel.getTemplatePreview().value
                if (currentTemplate == null) return
                if (currentTemplate !is ImageLabelsTileTemplate) return

                val checked = isChecked

                // Stream slot 2 holds the switch state
                val dataStream = currentTemplate.getDataStreams().getOrNull(2)
                // Changes the stream inside the view model's template in place, then rebinds so
                // that bindTile reads the new value through DataStreamValues.isOn.
                val value = DataStreamValues.getMinOrMaxText(dataStream, checked)
                dataStream?.value = value

                bindTile(requireTileLayout(), currentTemplate)
            }
        }
    }

    override fun createTileLayout(context: Context, parent: FrameLayout): ImageLabelsTileLayout {
        return ImageLabelsTileLayout(context).apply {
            setOnCheckedChangeListener(checkedChangeListener)
        }
    }

    override fun unbindTileLayout(tileLayout: ImageLabelsTileLayout) {
        super.unbindTileLayout(tileLayout)
        // Detaches the listener so a layout that is no longer bound stops writing into the
        // template.
        tileLayout.setOnCheckedChangeListener(null)
    }

    override fun bindTile(tileLayout: ImageLabelsTileLayout, template: ImageLabelsTileTemplate) {
        super.bindTile(tileLayout, template)

        val dataStream = template.getDataStreams().getOrNull(2)
        // Example: with only two streams, getOrNull(2) is null, so the tile falls back to
        // bindTemplate.
        if (dataStream == null || dataStream.isNotEmpty.not()) {
            tileLayout.bindTemplate(template)
        } else {
            tileLayout.bindPreview(template, DataStreamValues.isOn(dataStream))
        }
    }
}
