/*
 * Renders a live preview of a dimmer tile that reacts to taps. createTileLayout attaches one
 * lazily built selection listener, unbindTileLayout detaches it, and bindTile pushes the icon,
 * label and level into the layout. When the tile's selected state flips, the listener changes the
 * first data stream's value according to the template's interaction mode. It then rebinds the same
 * layout, so the preview shows the new level.
 */
package app.dimmer.tile

import android.content.Context
import android.widget.FrameLayout
import app.datastream.format.DataStreamRangeUtils
import app.datastream.format.DataStreamValues
import app.ui.tiles.BaseTemplatePreviewFragment as BaseTilePreviewFragment
import app.util.NumberParser
import cc.zenbefen.dashboard.views.weltera.tile.AnimatedLevelTile
import cc.zenbefen.dashboard.views.weltera.tile.DimmerTileLayout
import com.zenbefen.android.model.core.widget.weltera.Interaction
import com.zenbefen.android.model.core.widget.weltera.TileMode
import com.zenbefen.android.model.core.widget.weltera.tiles.DimmerTileTemplate

class DimmerTileFactory : BaseTilePreviewFragment<DimmerTileTemplate, DimmerTileLayout>(TileMode.DIMMER) {

    private val selectedListener by lazy {
        object : AnimatedLevelTile.OnLevelSelectedListener {
            override fun onSelectedChanged(tileLayout: AnimatedLevelTile, selected: Boolean) {
                val dimmerTemplate = viewModel
                    .getTemplatePreview().value

                // A missing preview or a template of another type leaves the tile unchanged, and
                // so does any interaction other than BUTTON and STEP.
                if (dimmerTemplate == null) return
                if (dimmerTemplate !is DimmerTileTemplate) return

                if (dimmerTemplate.interaction == Interaction.BUTTON) {
                    val stream = dimmerTemplate.dataStreams[0]
                    // BUTTON sets the stream straight to the min or max text, chosen by the
                    // selected flag.
                    stream!!.setValue(DataStreamValues.getMinOrMaxText(stream, selected))
                    bindTile((tileLayout as DimmerTileLayout), dimmerTemplate)
                } else if (dimmerTemplate.interaction == Interaction.STEP) {
                    val stream = dimmerTemplate.dataStreams[0]
                    val step = dimmerTemplate.step
                    // STEP resets to the formatted widget min once the value is above the max, and
                    // otherwise steps upward. Example: with min 0 and max 100, the value "105"
                    // becomes "0". The value "100" is not greater than the max, so it goes to
                    // stepValue. An unparsable value counts as the min in the comparison and is
                    // also passed to stepValue.
                    stream!!.setValue(
                        if (NumberParser.parseDoubleOrDefault(
                                stream.getValue(),
                                stream.getWidgetMin().toDouble()
                            ) > stream.getWidgetMax()
                        ) stream.getDecimalFormat().format(stream.getWidgetMin()) else DataStreamRangeUtils.stepValue(
                            stream, stream.getValue(),
                            true, step
                        )
                    )
                    bindTile((tileLayout as DimmerTileLayout), dimmerTemplate)
                }
            }
        }
    }

    override fun createTileLayout(context: Context, parent: FrameLayout): DimmerTileLayout {
        val tileLayout = DimmerTileLayout(context)
        tileLayout.onSelectedChangedListener = selectedListener

        return tileLayout
    }

    override fun unbindTileLayout(tileLayout: DimmerTileLayout) {
        super.unbindTileLayout(tileLayout)
        tileLayout.onSelectedChangedListener = null
    }

    override fun bindTile(tileLayout: DimmerTileLayout, template: DimmerTileTemplate) {
        super.bindTile(tileLayout, template)
        tileLayout.stateChangeSupported = template.interaction != Interaction.PAGE
        tileLayout.bindIcon(template, null)
        tileLayout.setLabel(template)
        val stream = template.dataStreams[0]
        // The stream value is parsed as a double, and the fixed default is used when it is not
        // numeric. The result is sent together with the widget max.
        tileLayout.updatePreview(
            template,
            NumberParser.parseDoubleOrDefault(stream.getValue(), 3.1415927410125732),
            stream.getWidgetMax(10).toDouble(),
            true
        )
    }
}
