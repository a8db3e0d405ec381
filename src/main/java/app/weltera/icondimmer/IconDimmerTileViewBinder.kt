/*
 * Shows a live preview of the icon-dimmer tile, drawing the template's first data stream as a
 * level and reacting to taps. createTileLayout attaches one shared listener, unbindTileLayout
 * detaches it, and bindTile pushes the icon and level state into the layout. When the layout
 * reports a selection change, the listener edits the stream value according to the interaction
 * mode. It then calls bindTile again so the preview redraws with the new value.
 */
package app.weltera.icondimmer

import android.content.Context
import android.widget.FrameLayout
import app.datastream.format.DataStreamRangeUtils
import app.datastream.format.DataStreamValues
import app.ui.tiles.BaseTemplatePreviewFragment as BaseTilePreviewFragment
import app.util.NumberParser
import cc.zenbefen.dashboard.views.weltera.tile.AnimatedLevelTile
import cc.zenbefen.dashboard.views.weltera.tile.IconDimmerTileLayout
import com.zenbefen.android.model.core.widget.weltera.Interaction
import com.zenbefen.android.model.core.widget.weltera.TileMode
import com.zenbefen.android.model.core.widget.weltera.tiles.IconDimmerTileTemplate

class IconDimmerTileViewBinder :
    BaseTilePreviewFragment<IconDimmerTileTemplate, IconDimmerTileLayout>(TileMode.ICON_DIMMER) {

    /**
     * Lazy, so a single listener instance serves every layout this fragment creates.
     */
    private val selectedChangedListener: AnimatedLevelTile.OnLevelSelectedListener by lazy {
        SelectedChangedListener(this)
    }

    override fun createTileLayout(context: Context, parent: FrameLayout): IconDimmerTileLayout {
        val layout = IconDimmerTileLayout(context)
        layout.onSelectedChangedListener = selectedChangedListener
        return layout
    }

    override fun unbindTileLayout(tileLayout: IconDimmerTileLayout) {
        super.unbindTileLayout(tileLayout)
        tileLayout.onSelectedChangedListener = null
    }

    override fun bindTile(tileLayout: IconDimmerTileLayout, template: IconDimmerTileTemplate) {
        super.bindTile(tileLayout, template)

        // Only PAGE tiles turn off state changes; STEP, BUTTON and any other mode keep them on.
        tileLayout.stateChangeSupported = template.interaction != Interaction.PAGE
        tileLayout.bindIcon(template)

        // Needs at least one data stream; an empty list throws IndexOutOfBoundsException here.
        val stream = template.dataStreams[0]
        // Level and range are both shifted by widgetMin. With min 10, max 20 and value "15", the
        // level is 5 out of 10; a value that cannot be parsed counts as min and gives 0.
        tileLayout.bindLevel(
            template,
            NumberParser.parseDoubleOrDefault(stream.value, stream.widgetMin.toDouble()) - stream.widgetMin,
            (stream.widgetMax - stream.widgetMin).toDouble(),
            true
        )
    }

    private class SelectedChangedListener(private val binder: IconDimmerTileViewBinder) :
        AnimatedLevelTile.OnLevelSelectedListener {

        override fun onSelectedChanged(tileLayout: AnimatedLevelTile, selected: Boolean) {
            val template = binder.viewModel.getTemplatePreview().value ?: return
            if (template !is IconDimmerTileTemplate) return
            when (template.interaction) {
                Interaction.STEP -> {
                    val stream = template.dataStreams[0]
                    val step = template.step
                    var v: String? = stream.value
                    // A value above widgetMax, for example "105" with max 100, wraps back to
                    // widgetMin. Otherwise the value steps by template.step; a value that cannot
                    // be parsed counts as min and is stepped too.
                    if (NumberParser.parseDoubleOrDefault(v, stream.widgetMin.toDouble()) > stream.widgetMax) {
                        v = stream.decimalFormat.format(stream.widgetMin)
                    } else {
                        v = DataStreamRangeUtils.stepValue(
                            stream,
                            stream.value,
                            true,
                            step
                        )
                    }
                    stream.value = v
                    // The cast holds because this private listener is attached only to the
                    // IconDimmerTileLayout built in createTileLayout.
                    binder.bindTile(tileLayout as IconDimmerTileLayout, template)
                }
                Interaction.BUTTON -> {
                    val stream = template.dataStreams[0]
                    stream.value =
                        DataStreamValues.getMinOrMaxText(stream, selected)
                    binder.bindTile(tileLayout as IconDimmerTileLayout, template)
                }
                else -> {}
            }
        }
    }
}
