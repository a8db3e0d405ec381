/*
 * Binds a labels tile and, when the tile has a non-empty fourth data stream, wires the layout's
 * switch so that toggles are reported through OnTileEventListener. bindTile stores the device id
 * and the stream's on and off texts before attaching one shared switch listener that reads them
 * when it fires. Otherwise the switch listener is set to null.
 */
package app.weltera

import cc.zenbefen.dashboard.views.weltera.tile.LabelsTileLayout
import cc.zenbefen.dashboard.views.weltera.tile.OnTileEventListener
import cc.zenbefen.theme.material.ZenbefenSwitch
import app.datastream.format.DataStreamValues
import com.zenbefen.android.model.core.widget.weltera.Tile
import com.zenbefen.android.model.core.widget.weltera.tiles.LabelsTileTemplate

/**
 * View holder for Labels tile.
 */
class LabelsTileHolder(itemView: LabelsTileLayout) :
    TileViewHolder<LabelsTileTemplate, LabelsTileLayout>(itemView) {

    private var deviceId = 0
    private var listener: OnTileEventListener? = null

    /**
     * Created once and reused. It reads the latest deviceId, onValue and offValue at toggle time,
     * and an id of -1 suppresses the event. The 3 it passes matches the stream index that bindTile
     * reads.
     */
    private val switchListenerLazy: Lazy<ZenbefenSwitch.OnCheckedChangeListener> = lazy {
        object  : ZenbefenSwitch.OnCheckedChangeListener {
            override fun onCheckedChanged(button: ZenbefenSwitch, checked: Boolean) {
                if (deviceId != -1) {
                    listener?.onEvent(deviceId, 3, checked, if (checked) onValue else offValue)
                }
            }
        }
    }

    /**
     * Used when the stream gives no text.
     */
    private var onValue = "1"
    private var offValue = "0"

    private val switchListener: ZenbefenSwitch.OnCheckedChangeListener
        get() = switchListenerLazy.value

    fun setOnTileEventListener(listener: OnTileEventListener?) {
        this.listener = listener
    }

    override fun bindTile(tile: Tile, tileTemplate: LabelsTileTemplate, selected: Boolean) {
        super.bindTile(tile, tileTemplate, selected)
        deviceId = tile.getDeviceId()
        // Index 3 is the fourth stream. For example, a tile with three streams leaves the switch
        // without a listener.
        if (tile.getDataStreams().size > 3) {
            val stream = tile.getDataStreams().get(3)
            if (stream.isNotEmpty()) {
                // A null on or off text falls back to "1" or "0".
                onValue = DataStreamValues.getMinOrMaxText(stream, true) ?: "1"
                offValue = DataStreamValues.getMinOrMaxText(stream, false) ?: "0"
                getLayout().setOnCheckedChangeListener(switchListener)
            } else {
                getLayout().setOnCheckedChangeListener(null)
            }
        } else {
            getLayout().setOnCheckedChangeListener(null)
        }
        getLayout().bindTile(tileTemplate, tile)
    }

    override fun bindTemplate(tileTemplate: LabelsTileTemplate) {
        super.bindTemplate(tileTemplate)
        getLayout().bindTemplate(tileTemplate)
    }
}
