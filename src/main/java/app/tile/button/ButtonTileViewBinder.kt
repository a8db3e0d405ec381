/*
 * Renders a live preview of a button tile and lets tapping the preview flip its value. Each layout
 * created gets the shared selection listener, and unbinding removes it. bindTile copies the icon,
 * interaction, push mode and both state styles, then derives the selection from the first data
 * stream. When a non-push button preview is toggled, the listener writes the new value into that
 * stream and rebinds the tile.
 */
package app.tile.button

import android.content.Context
import android.widget.FrameLayout
import app.datastream.format.DataStreamValues
import app.ui.tiles.BaseTemplatePreviewFragment as BaseTilePreviewFragment
import cc.zenbefen.dashboard.views.weltera.tile.ButtonTileLayout
import cc.zenbefen.dashboard.views.weltera.tile.ToggleTile
import com.zenbefen.android.model.core.widget.weltera.Interaction
import com.zenbefen.android.model.core.widget.weltera.TileMode
import com.zenbefen.android.model.core.widget.weltera.tiles.ButtonTileTemplate

class ButtonTileViewBinder : BaseTilePreviewFragment<ButtonTileTemplate, ButtonTileLayout>(TileMode.BUTTON) {

    /**
     * Lazy, so one listener instance is built once and assigned to every layout this fragment
     * creates.
     */
    private val selectionListener: ToggleTile.OnSelectedChangedListener by lazy {
        object : ToggleTile.OnSelectedChangedListener {
            override fun onSelectedChanged(tileLayout: ToggleTile, selection: Boolean) {
                // Returns early when no preview template is loaded or the loaded one is not a
                // button template.
                val previewTemplate = viewModel.getTemplatePreview().value ?: return
                if (previewTemplate !is ButtonTileTemplate) return
                val template = previewTemplate as ButtonTileTemplate

                // Only non-push buttons toggle the preview value
                if (template.interaction === Interaction.BUTTON && !template.isPushMode) {
                    // With an empty stream, selecting writes 1 and deselecting writes 0; otherwise
                    // the stream's min or max text is written, chosen by selection.
                    val dataStream = template.dataStreams[0]
                    dataStream.value =
                        if (dataStream.isEmpty) (if (selection) "1" else "0") else DataStreamValues.getMinOrMaxText(
                            dataStream,
                            selection
                        )
                    bindTile(tileLayout as ButtonTileLayout, template)
                }
            }
        }
    }

    override fun createTileLayout(context: Context, parent: FrameLayout): ButtonTileLayout {
        val layout = ButtonTileLayout(context)
        layout.onSelectedChangedListener = selectionListener
        return layout
    }

    override fun unbindTileLayout(tileLayout: ButtonTileLayout) {
        super.unbindTileLayout(tileLayout)
        tileLayout.onSelectedChangedListener = null
    }

    override fun bindTile(tileLayout: ButtonTileLayout, template: ButtonTileTemplate) {
        super.bindTile(tileLayout, template)
        tileLayout.iconName = template.iconName
        tileLayout.stateChangeSupported = template.interaction === Interaction.BUTTON
        tileLayout.pushMode = template.isPushMode
        tileLayout.setStateOn(template.stateOn)
        tileLayout.setStateOff(template.stateOff)

        // Only the first stream is read, so the template must hold at least one.
        val dataStream = template.dataStreams[0]
        // An empty stream counts as selected only when its value is exactly "1"; otherwise
        // isMaxValue decides, matching the values the listener writes.
        tileLayout.setSelection(
            if (dataStream.isEmpty) "1" == dataStream.value else DataStreamValues.isMaxValue(
                dataStream, dataStream.value
            ))
    }

}
