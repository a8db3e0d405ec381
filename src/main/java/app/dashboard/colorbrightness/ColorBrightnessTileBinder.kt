/*
 * Builds the color-brightness tile preview and reacts when the user toggles the tile on or off.
 * One lazily created listener is attached when the layout is created and detached on unbind, while
 * bindTile pushes the template into the layout. On a toggle, the listener edits the preview
 * template's data streams in place and then switches the layout on or off.
 */
package app.dashboard.colorbrightness

import android.content.Context
import android.widget.FrameLayout
import app.datastream.format.DataStreamValues
import app.ui.tiles.BaseTemplatePreviewFragment as BaseTilePreviewFragment
import app.util.NumberParser
import cc.zenbefen.dashboard.views.weltera.tile.AnimatedLevelTile
import cc.zenbefen.dashboard.views.weltera.tile.AnimatedLevelTile.OnLevelSelectedListener
import cc.zenbefen.dashboard.views.weltera.tile.ColorBrightnessTileLayout
import com.zenbefen.android.model.core.datastream.datatype.IntValueType
import com.zenbefen.android.model.core.widget.weltera.Interaction
import com.zenbefen.android.model.core.widget.weltera.TileMode
import com.zenbefen.android.model.core.widget.weltera.tiles.ColorBrightnessTileTemplate

class ColorBrightnessTileBinder : BaseTilePreviewFragment<ColorBrightnessTileTemplate, ColorBrightnessTileLayout>(TileMode.COLOR_BRIGHTNESS) {

    override fun createTileLayout(context: Context, parent: FrameLayout): ColorBrightnessTileLayout {
        val layout = ColorBrightnessTileLayout(context)
        // Every layout this binder creates shares the same lazy listener instance.
        layout.onSelectedChangedListener = selectionListener
        return layout
    }

    override fun unbindTileLayout(tileLayout: ColorBrightnessTileLayout) {
        super.unbindTileLayout(tileLayout)
        // Runs after the base unbind so the layout stops calling back into this binder.
        tileLayout.onSelectedChangedListener = null
    }

    override fun bindTile(tileLayout: ColorBrightnessTileLayout, template: ColorBrightnessTileTemplate) {
        super.bindTile(tileLayout, template)
        // Identity comparison: state changes are disabled only when the interaction is exactly
        // PAGE.
        tileLayout.stateChangeSupported = template.interaction !== Interaction.PAGE
        tileLayout.bindTemplate(template)
        tileLayout.setValue(template)
    }

    //-----------------------------
    // Tile interaction
    //-----------------------------

    private val selectionListener: OnLevelSelectedListener by lazy {
        object : OnLevelSelectedListener {
            override fun onSelectedChanged(tileLayout: AnimatedLevelTile, selected: Boolean) {
                // Nothing happens until the view model holds a preview template.
                val template = viewModel.getTemplatePreview().value ?: return
                when (template) {
                    is ColorBrightnessTileTemplate -> {
                        val dataStreams = template.dataStreams
                        // The listener expects exactly three streams, with index 1 holding the
                        // on/off state and index 2 the brightness. With any other count it returns
                        // before setOn, so the layout is not switched either.
                        if (dataStreams.size != 3) return

                        //update states
                        dataStreams.getOrNull(1)?.let { stream ->
                            stream.value = DataStreamValues.getMinOrMaxText(stream, selected)
                        }

                        //set brightness to max level if selected
                        if (selected) {
                            // Runs only when switching on, so turning the tile on at zero
                            // brightness does not leave it dark.
                            dataStreams.getOrNull(2)?.let { stream ->
                                val valueType = stream.valueType

                                when (valueType) {
                                    is IntValueType -> {
                                        val min = valueType.min
                                        val max = valueType.max
                                        // A value that cannot be parsed falls back to min, so it
                                        // is treated as min and replaced. For example, with min 0
                                        // and max 255, either "0" or an unparsable value becomes
                                        // "255".
                                        val value = NumberParser.parseFloatToIntOrDefault(stream.value, min)
                                        if (value == min) stream.value = max.toString()
                                    }
                                    else -> {
                                        // Streams without an IntValueType are treated as a 0–100
                                        // range. A value of "0" becomes "100", while "40" stays
                                        // unchanged.
                                        val min = 0
                                        val max = 100
                                        val value = NumberParser.parseFloatToIntOrDefault(stream.value, min)
                                        if (value == min) stream.value = max.toString()
                                    }
                                }
                            }
                        }

                        (tileLayout as? ColorBrightnessTileLayout)?.setOn(selected)
                    }
                }
            }
        }
    }

}
