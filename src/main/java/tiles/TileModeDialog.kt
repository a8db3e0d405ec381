package tiles

import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import app.dashboard.tiles2.TileModeAdapter
import app.util.getBundleSerializable
import app.zenbefen.slider.BaseListPickerDialogFragment
import com.zenbefen.android.R
import com.zenbefen.android.model.core.widget.weltera.TileMode

/**
 * Picks the tile mode of a template, each mode shown as a sample tile; the pick goes to the
 * hosting activity ([DialogListener]).
 */
class TileModeDialog : BaseListPickerDialogFragment<TileMode, RecyclerView.ViewHolder>() {

    interface DialogListener {
        fun onTileModeSelected(tileMode: TileMode)
    }

    /**
     * The sample tiles are drawn with the dashboard's theme, as on a dashboard.
     */
    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        return inflater.cloneInContext(ContextThemeWrapper(inflater.context, R.style.ThemeOverlay_Zenbefen_Dashboard))
    }

    override fun createAdapter(noneSupported: Boolean): BaseItemAdapter<TileMode, RecyclerView.ViewHolder> =
        TileModeAdapter(getSelection())

    override fun getTitle(): String = getString(R.string.title_choose_tile_mode)

    override fun isNoneSupported() = false

    override fun getItems(): Array<TileMode> = MODES

    override fun getSelection(): TileMode? = arguments?.getBundleSerializable(SELECTION, TileMode::class.java)

    override fun notifySelectionChanged(position: Int, item: TileMode?) {
        item ?: return
        (activity as? DialogListener)?.onTileModeSelected(item)
    }

    companion object {
        private const val SELECTION = "selection"

        /** The modes a template can take, in the picker's order. */
        private val MODES = arrayOf(
            TileMode.PAGE, TileMode.BUTTON, TileMode.ICON_BUTTON, TileMode.DIMMER, TileMode.ICON_DIMMER,
            TileMode.COLOR_BRIGHTNESS, TileMode.LABELS, TileMode.IMAGE_LABELS, TileMode.IMAGE, TileMode.GAUGE
        )

        fun newInstance(mode: TileMode?): TileModeDialog =
            TileModeDialog().apply { arguments = bundleOf(SELECTION to mode) }
    }
}
