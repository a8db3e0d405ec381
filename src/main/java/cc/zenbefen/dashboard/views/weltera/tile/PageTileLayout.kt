/*
 * Tile view that inflates a constraint layout and fills its two text lines from a
 * PageTileTemplate. onInit creates the lateinit binding that every other method uses, so calls
 * made before it throw. It also hands title, status and space views to the base class and aligns
 * the chip and both texts by one bias. setValue shows a fixed sample number in the first stream's
 * decimal format, while bindTile shows the tile's first data stream value, or "--" when there is
 * none. Both return early while disabled.
 */
package cc.zenbefen.dashboard.views.weltera.tile

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.zenbefen.android.model.core.datastream.datatype.DecimalsFormat
import com.zenbefen.android.model.core.widget.weltera.Tile
import com.zenbefen.android.model.core.widget.weltera.tiles.PageTileTemplate
import app.dashboard.binding.ConstraintTileBinding
import app.datastream.format.ValueLabel

class PageTileLayout : PageTileBase {

    private lateinit var binding: ConstraintTileBinding

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun onInit(context: Context) {
        super.onInit(context)

        var binding = ConstraintTileBinding.inflate(LayoutInflater.from(context), this)
        this.binding = binding

        titleView = binding.label
        statusView = binding.chip
        this.space = binding.space

        // The same alignment bias goes on chip, primary and secondary text, and each params object
        // is assigned back so the change takes effect.
        var params = binding.chip.layoutParams as ConstraintLayout.LayoutParams
        params.horizontalBias = alignment.constraintBias
        binding.chip.layoutParams = params

        params = binding.primaryText.layoutParams as ConstraintLayout.LayoutParams
        params.horizontalBias = alignment.constraintBias
        binding.primaryText.layoutParams = params

        params = binding.secondaryText.layoutParams as ConstraintLayout.LayoutParams
        params.horizontalBias = alignment.constraintBias
        binding.secondaryText.layoutParams = params

        // A click anywhere on the view reports a tile click with false.
        setOnClickListener { notifyTileClick(false) }
    }

    override fun onTextSizeChanged(textSize: Int) {
        super.onTextSizeChanged(textSize)
        // The secondary text follows the tile text size, applied in pixels.
        binding.secondaryText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
    }

    fun setLabel(tileTemplate: PageTileTemplate) {
        // The label shows only when valueName is non-empty and isShowTileLabel is set; visibility
        // is written only when it actually changes.
        val isLabelMissing = tileTemplate.valueName.isNullOrEmpty()
        if (!isLabelMissing && tileTemplate.isShowTileLabel) {
            binding.primaryText.text = tileTemplate.valueName
            binding.primaryText.setThemeDependantTextColor(tileTemplate.textColor)
            if (binding.primaryText.visibility != VISIBLE) {
                binding.primaryText.visibility = VISIBLE
            }
        } else {
            if (binding.primaryText.visibility == VISIBLE) {
                binding.primaryText.visibility = GONE
            }
        }
    }

    fun setValue(tileTemplate: PageTileTemplate) {
        if (disabled) {
            return
        }

        binding.secondaryText.setThemeDependantTextColor(tileTemplate.textColor)

        // When the first entry is null, the value falls back to the no-fraction decimal format.
        val streamPair = tileTemplate.dataStreams[0]
        val decimalPlaces = streamPair?.localeDecimalFormat
                ?: DecimalsFormat.NO_FRACTION.localeDecimalFormat

        // The constant sample is formatted with the stream's decimals, so a two-decimal format
        // would give 3.14; units are hidden and valueSuffix is the default suffix.
        binding.secondaryText.text = ValueLabel.newBuilder()
                .setDataStream(streamPair)
                .setValue(decimalPlaces.format(3.1415927410125732))
                .setShowUnits(false)
                .setDefaultSuffix(tileTemplate.valueSuffix)
                .build().format()
    }

    fun bindTile(tile: Tile, tileTemplate: PageTileTemplate) {
        if (disabled) {
            return
        }

        binding.secondaryText.setThemeDependantTextColor(tileTemplate.textColor)

        val dataStream = tile.firstDataStream
        if (dataStream == null) {
            // With no stream, a placeholder is shown and nothing else is formatted.
            binding.secondaryText.text = "--"
            return
        }

        val value = dataStream.value
        // Unlike setValue, this shows the live value and does not call setShowUnits(false).
        binding.secondaryText.text = ValueLabel.newBuilder()
                .setDataStream(dataStream)
                .setValue(value)
                .setDefaultSuffix(tileTemplate.valueSuffix)
                .build().format()
    }

}
