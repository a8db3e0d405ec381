/*
 * Shows a gauge tile in TileMode.GAUGE and fills it with a generated sample value for the
 * template's first data stream, or with the template itself when no sample comes back. Three paths
 * refresh that value: bindTile when the tile is bound, a tile selection through the click
 * listener, and the sensor callback that runs between onResume and onPause. The bind path and the
 * refresh path share one lazily created generator.
 */
package app.gauge

import android.content.Context
import android.hardware.SensorManager
import android.widget.FrameLayout
import cc.zenbefen.dashboard.views.weltera.TileLayout
import cc.zenbefen.dashboard.views.weltera.tile.GaugeTileLayout
import cc.zenbefen.dashboard.views.weltera.tile.OnTileSelectedListener
import app.weltera.create.SampleValueGenerator
import app.ui.tiles.BaseTemplatePreviewFragment as BaseTilePreviewFragment
import com.zenbefen.android.model.core.widget.weltera.TileMode
import com.zenbefen.android.model.core.widget.weltera.tiles.GaugeTileTemplate
import shake.ShakeDetector

class GaugeTileController : BaseTilePreviewFragment<GaugeTileTemplate, GaugeTileLayout>(TileMode.GAUGE) {

    private val model by lazy {
        SampleValueGenerator()
    }

    /**
     * Created on first use in onResume. Its callback calls updateTile, and the fragment starts it
     * on resume and stops it on pause.
     */
    private val sensorHelper by lazy {
        ShakeDetector { updateTile() }
    }

    private val tileClickListener by lazy {
        GaugeTileClickListener()
    }

    private inner class GaugeTileClickListener : OnTileSelectedListener {
        override fun onSelected(tileLayout: TileLayout, fromUser: Boolean) {
            updateTile()
        }
    }

    /**
     * Does nothing while no template is set. Otherwise it repeats bindTile's value logic on the
     * current layout but leaves the font size alone.
     */
    private fun updateTile() {
        val template = getTemplate() ?: return
        // first() throws if the template has no data streams, so a gauge template must carry at
        // least one.
        val dataStream = template.dataStreams.first()
        val sampleValue = model.getSampleValue(dataStream, true)
        if (sampleValue.isNullOrEmpty()) {
            requireTileLayout().setValue(template)
        } else {
            requireTileLayout().bindPreview(sampleValue, template)
        }
    }

    override fun createTileLayout(context: Context, parent: FrameLayout): GaugeTileLayout {
        val tileLayout = GaugeTileLayout(context)
        tileLayout.setOnTileClickListener(tileClickListener)
        return tileLayout
    }

    override fun unbindTileLayout(tileLayout: GaugeTileLayout) {
        super.unbindTileLayout(tileLayout)
        // Detaching the listener after unbinding keeps a selection on a discarded layout from
        // calling updateTile.
        tileLayout.setOnTileClickListener(null)
    }

    /**
     * The font size is copied here only, so a later updateTile keeps whatever size was bound last.
     */
    override fun bindTile(tileLayout: GaugeTileLayout, template: GaugeTileTemplate) {
        super.bindTile(tileLayout, template)
        tileLayout.fontSize = template.fontSize
        val sampleValue = model.getSampleValue(template.dataStreams.first(), true)
        if (sampleValue.isNullOrEmpty()) {
            tileLayout.setValue(template)
        } else {
            tileLayout.bindPreview(sampleValue, template)
        }
    }

    override fun onPause() {
        super.onPause()
        sensorHelper.stop()
    }

    override fun onResume() {
        super.onResume()
        (context?.getSystemService(Context.SENSOR_SERVICE) as SensorManager?)?.let {
            // Runs only when a context and a SensorManager are both available. Otherwise no
            // sensor-driven refresh happens until the next resume.
            sensorHelper.start(it, SensorManager.SENSOR_DELAY_GAME)
        }
    }
}
