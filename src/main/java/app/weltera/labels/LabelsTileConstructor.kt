/*
 * Builds the constructor preview tile for labels templates and lets its switch edit the template
 * being built. The layout receives one lazily created listener when it is made and loses it on
 * unbind. bindTile shows either a plain tile or one with a switch, depending on whether the fourth
 * data stream holds a value. Toggling the switch writes the min or max text into that stream and
 * rebinds, so the shown switch state is read back from the template.
 */
package app.weltera.labels

import android.content.Context
import android.widget.FrameLayout
import cc.zenbefen.constructor.viewmodel.TileTemplateConstructorViewModel
import cc.zenbefen.dashboard.views.weltera.tile.LabelsTileLayout
import cc.zenbefen.theme.material.ZenbefenSwitch
import app.datastream.format.DataStreamValues
import app.ui.tiles.BaseTemplatePreviewFragment as BaseTilePreviewFragment
import com.zenbefen.android.model.core.widget.weltera.TileMode
import com.zenbefen.android.model.core.widget.weltera.tiles.LabelsTileTemplate

/**
 * Tile constructor preview for labels tiles.
 */
class LabelsTileConstructor : BaseTilePreviewFragment<LabelsTileTemplate, LabelsTileLayout>(
        TileMode.LABELS) {

    /**
     * Switch listener that stores the switch state in the fourth data stream of the template
     */
    private val checkedListener: Lazy<CheckedChangeListener> = lazy {
        CheckedChangeListener()
    }

    override fun createTileLayout(context: Context, parent: FrameLayout): LabelsTileLayout {
        val tileLayout = LabelsTileLayout(context)
        tileLayout.setOnCheckedChangeListener(getCheckedListener())
        return tileLayout
    }

    override fun bindTile(tileLayout: LabelsTileLayout, template: LabelsTileTemplate) {
        super.bindTile(tileLayout, template)

        // Index 3 is the fourth stream; getOrNull lets templates with fewer streams fall back to
        // the plain binding instead of throwing.
        val clickDataStream = template.dataStreams.getOrNull(3)
        if (clickDataStream == null || !clickDataStream.isNotEmpty) {
            tileLayout.bindTemplate(template)
        } else {
            // The switch position is derived from the stored stream value, not kept by the switch
            // itself.
            tileLayout.bindTemplateWithSwitch(template, DataStreamValues.isOn(clickDataStream))
        }
    }

    override fun unbindTileLayout(tileLayout: LabelsTileLayout) {
        super.unbindTileLayout(tileLayout)
        // The listener is cleared after the base unbind so a detached layout no longer writes into
        // the template.
        tileLayout.setOnCheckedChangeListener(null)
    }

    //------------------------------------------------------------
    // Switch listener
    //------------------------------------------------------------

    private fun getCheckedListener(): ZenbefenSwitch.OnCheckedChangeListener {
        return checkedListener.value
    }

    inner class CheckedChangeListener : ZenbefenSwitch.OnCheckedChangeListener {
        override fun onCheckedChanged(button: ZenbefenSwitch, isChecked: Boolean) {
            // Events are dropped while the view model has no template or holds a non-labels
            // template.
            val template = viewModel.getTemplate().value ?: return

            if (template !is LabelsTileTemplate) return

            val clickDataStream = template.dataStreams.getOrNull(3)
            val value = DataStreamValues.getMinOrMaxText(clickDataStream, isChecked)
            // When the fourth stream is absent, nothing is written, but the tile is still rebound.
            clickDataStream?.value = value
            bindTile(requireTileLayout(), template)
        }
    }
}
