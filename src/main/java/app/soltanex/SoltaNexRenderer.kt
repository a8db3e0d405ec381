/*
 * Renders the live preview of an icon-button tile and lets a tap on the preview toggle its state.
 * createTileLayout attaches a shared lazy selection listener, and unbindTileLayout detaches it.
 * bindTile copies the icon, shape, push mode and both state styles onto the layout. When a
 * non-push button tile is toggled, the listener writes a new value into the first data stream and
 * rebinds, so the shown selection is read back from that stored value.
 */
package app.soltanex

import android.content.Context
import android.widget.FrameLayout
import cc.zenbefen.dashboard.views.weltera.tile.SoltaNexLayout
import cc.zenbefen.dashboard.views.weltera.tile.ToggleTile
import com.zenbefen.android.model.core.widget.weltera.Interaction
import com.zenbefen.android.model.core.widget.weltera.TileMode
import com.zenbefen.android.model.core.widget.weltera.tiles.SoltaNexTemplate
import app.datastream.format.DataStreamValues.getMinOrMaxText
import app.datastream.format.DataStreamValues.isMaxValue
import app.ui.tiles.BaseTemplatePreviewFragment as BaseTilePreviewFragment

class SoltaNexRenderer :
    BaseTilePreviewFragment<SoltaNexTemplate, SoltaNexLayout>(TileMode.ICON_BUTTON) {

    private val selectionListener by lazy {
        object : ToggleTile.OnSelectedChangedListener {
            override fun onSelectedChanged(tileLayout: ToggleTile, selected: Boolean) {
                val template = viewModel.getTemplatePreview().value
                if (template is SoltaNexTemplate) {
                    if (template.interaction === Interaction.BUTTON) {
                        // Push-mode tiles skip this branch, which leaves the stored value and the
                        // binding unchanged.
                        if (!template.isPushMode) {
                            // Assumes the template has at least one data stream, because an empty
                            // list throws here.
                            val dataStream = template.dataStreams[0]
                            // A configured stream takes getMinOrMaxText for the new selection, and
                            // an empty stream stores "1" when selected or "0" when not.
                            dataStream.value = if (!dataStream.isEmpty) {
                                getMinOrMaxText(dataStream, selected)
                            } else {
                                if (selected) "1" else "0"
                            }

                            bindTile(tileLayout as SoltaNexLayout, template)
                        }
                    }
                }
            }
        }
    }

    override fun createTileLayout(context: Context, parent: FrameLayout): SoltaNexLayout {
        val tileLayout = SoltaNexLayout(context)
        tileLayout.onSelectedChangedListener = selectionListener
        return tileLayout
    }

    override fun unbindTileLayout(tileLayout: SoltaNexLayout) {
        super.unbindTileLayout(tileLayout)
        tileLayout.onSelectedChangedListener = null
    }

    override fun bindTile(tileLayout: SoltaNexLayout, template: SoltaNexTemplate) {
        super.bindTile(tileLayout, template)

        tileLayout.iconName = template.iconName
        tileLayout.stateChangeSupported = template.interaction == Interaction.BUTTON
        tileLayout.setShape(template.iconBgShape)
        tileLayout.pushMode = template.isPushMode

        tileLayout.setStateOn(template.stateOn)
        tileLayout.setStateOff(template.stateOff)

        val dataStream = template.dataStreams[0]
        // Mirrors the listener: an empty stream counts as selected only when its value is exactly
        // "1", and otherwise isMaxValue decides.
        tileLayout.setSelection(if (dataStream.isEmpty) {
            "1" == dataStream.value
        } else {
            isMaxValue(dataStream, dataStream.value)
        })
    }
}
