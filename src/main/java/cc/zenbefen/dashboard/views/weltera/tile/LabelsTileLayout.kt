/*
 * A tile view that shows up to three label and value rows plus an optional switch, filled from a
 * template preview or from a live tile. bindTemplate and bindTemplateWithSwitch show a fixed
 * sample number formatted with each stream's localeDecimalFormat, while bindTile shows real stream
 * values and wires the switch to outside listeners. Each bind sets switchEnabled, which
 * applyStatus later reads to decide whether the toggle may appear. onInit must run before any
 * bind, because it creates binding and labels.
 */
package cc.zenbefen.dashboard.views.weltera.tile

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import cc.zenbefen.theme.LabelValueView
import cc.zenbefen.theme.material.ZenbefenSwitch
import cc.zenbefen.theme.material.expandTouchArea
import app.dashboard.binding.LabelSwitchBinding
import app.datastream.format.DataStreamValues
import com.zenbefen.android.model.core.widget.weltera.Tile
import com.zenbefen.android.model.core.widget.weltera.tiles.LabelsTileTemplate

class LabelsTileLayout : LabelsTileBase {

    /**
     * One stable forwarder is registered on the toggle; it reads checkedChangeListener at every
     * event, so replacing the outer listener needs no re-registration, and with a null listener
     * the event is dropped.
     */
    private val switchChangeListener: ZenbefenSwitch.OnCheckedChangeListener by lazy {
        object : ZenbefenSwitch.OnCheckedChangeListener {
            override fun onCheckedChanged(button: ZenbefenSwitch, isChecked: Boolean) {
                checkedChangeListener?.onCheckedChanged(button, isChecked)
            }
        }
    }

    private var checkedChangeListener: ZenbefenSwitch.OnCheckedChangeListener? = null

    /**
     * True only after a bind decided the fourth stream drives a visible switch; applyStatus shows
     * or hides the toggle only while this is true.
     */
    private var switchEnabled: Boolean = false

    private lateinit var binding: LabelSwitchBinding
    private lateinit var labels: Array<LabelValueView>

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun onInit(context: Context) {
        super.onInit(context)

        // Inflating with this as parent attaches the rows to this layout; binding and labels are
        // lateinit, so any bind before onInit throws.
        binding = LabelSwitchBinding.inflate(LayoutInflater.from(context), this)

        setTitleView(binding.text)
        setStatusView(binding.chip)
        setSpace(binding.space)

        // Array order maps stream indexes 0 to 2 onto these rows, which is why every bind stops at
        // index 3.
        labels = arrayOf(binding.labelValue1, binding.labelValue2, binding.labelValue3)

        binding.toggle.expandTouchArea()

        // A click anywhere on the tile is reported through notifyTileClick(false).
        setOnClickListener(::onLayoutClick)
    }

    override fun onTextSizeChanged(textSize: Int) {
        super.onTextSizeChanged(textSize)
        // Keeps all three rows in step with the tile's text size.
        labels.indices.forEach { i ->
            labels[i].setTextSize(textSize.toFloat())
        }
    }

    fun bindTemplate(template: LabelsTileTemplate) {
        fontSize = template.fontSize

        // True when any label has an icon or a name. For labels [{icon "a"}, {}], row 1 has
        // neither but still gets label visibility true, with a null icon and empty text.
        val isIconsAndNameVisible = template.labels.firstOrNull { !it.icon.isNullOrEmpty() || !it.name.isNullOrEmpty() } != null

        // Unlike bindTile, this reads template.dataStreams[index] without a size check, so it
        // needs a stream entry for each of the first three labels.
        template.labels.forEachIndexed { index, labelModel ->
            if (index < 3) {
                if (template.dataStreams[index].isEmpty()) {
                    // Visibility is only written when it differs, here and below, so repeated
                    // binds leave unchanged rows alone.
                    if (labels[index].visibility != View.GONE) {
                        labels[index].visibility = View.GONE
                    }
                } else {
                    if (labelModel.icon.isNullOrEmpty() && labelModel.name.isNullOrEmpty()) {
                        labels[index].setLabelVisibility(isIconsAndNameVisible)
                        labels[index].setLabelIcon(null, labelModel.iconColor)
                        labels[index].setLabelText("", labelModel.nameColor)
                    } else {
                        labels[index].setLabelVisibility(labelModel.isIconNameVisible)
                        labels[index].setLabelIcon(labelModel.icon, labelModel.iconColor)
                        labels[index].setLabelText(labelModel.name, labelModel.nameColor)
                    }

                    val decimalFormat = template.dataStreams[index].localeDecimalFormat
                    //fake value
                    labels[index].setValueFromStream(decimalFormat.format(3.1415927f.toDouble()), labelModel.valueColor, template.dataStreams[index])

                    if (labels[index].visibility != View.VISIBLE) {
                        labels[index].visibility = View.VISIBLE
                    }
                }
            }
        }

        // A template never shows the switch, and false here also stops applyStatus from revealing
        // it later.
        switchEnabled = false

        // hides, since it is template
        if (binding.toggle.visibility != View.GONE) {
            binding.toggle.visibility = View.GONE
        }
    }

    /**
     * A null switchState gives a preview: the toggle is shown checked but disabled when the fourth
     * stream is non-empty. A non-null state gives an enabled toggle in that state.
     */
    fun bindTemplateWithSwitch(template: LabelsTileTemplate, switchState: Boolean?) {
        fontSize = template.fontSize

        val isLabelVisible = template.labels.firstOrNull { !it.icon.isNullOrEmpty() || !it.name.isNullOrEmpty() } != null

        template.labels.forEachIndexed { index, labelModel ->
            if (index < 3) {
                if (template.dataStreams[index].isEmpty()) {
                    if (labels[index].visibility != View.GONE) {
                        labels[index].visibility = View.GONE
                    }
                } else {
                    if (labelModel.icon.isNullOrEmpty() && labelModel.name.isNullOrEmpty()) {
                        labels[index].setLabelVisibility(isLabelVisible)
                        labels[index].setLabelIcon(null, labelModel.iconColor)
                        labels[index].setLabelText("", labelModel.nameColor)
                    } else {
                        labels[index].setLabelVisibility(labelModel.isIconNameVisible)
                        labels[index].setLabelIcon(labelModel.icon, labelModel.iconColor)
                        labels[index].setLabelText(labelModel.name, labelModel.nameColor)
                    }

                    val decimalFormat = template.dataStreams[index].localeDecimalFormat
                    labels[index].setValueFromStream(decimalFormat.format(3.1415927f.toDouble()), labelModel.valueColor, template.dataStreams[index])

                    if (labels[index].visibility != View.VISIBLE) {
                        labels[index].visibility = View.VISIBLE
                    }
                }
            }
        }

        // the fourth data stream drives the switch
        if (template.dataStreams.size > 3) {
            if (switchState == null) {
                if (template.dataStreams[3].isNotEmpty()) {
                    switchEnabled = true

                    // Disabled and checked, so the preview shows the on look without taking input.
                    binding.toggle.isEnabled = false
                    binding.toggle.isChecked = true
                    binding.toggle.setCheckedColor(template.switchColor)

                    if (binding.toggle.visibility != View.VISIBLE) {
                        binding.toggle.visibility = View.VISIBLE
                    }
                } else {
                    switchEnabled = false

                    if (binding.toggle.visibility != View.GONE) {
                        binding.toggle.visibility = View.GONE
                    }
                }
            } else {
                // The toggle's state comes straight from the caller; this method neither registers
                // nor clears a checked-change listener.
                switchEnabled = true

                binding.toggle.isEnabled = true
                binding.toggle.isChecked = switchState
                binding.toggle.setCheckedColor(template.switchColor)

                if (binding.toggle.visibility != View.VISIBLE) {
                    binding.toggle.visibility = View.VISIBLE
                }
            }
        } else {
            switchEnabled = false

            if (binding.toggle.visibility != View.GONE) {
                binding.toggle.visibility = View.GONE
            }
        }
    }

    /**
     * Rows come from template.labels, but a row is only touched when the tile has a stream at that
     * index; rows past tile.dataStreams.size keep whatever an earlier bind left.
     */
    fun bindTile(template: LabelsTileTemplate, tile: Tile) {
        fontSize = template.fontSize

        val isLabelVisible = template.labels.firstOrNull { !it.icon.isNullOrEmpty() || !it.name.isNullOrEmpty() } != null

        template.labels.forEachIndexed { index, labelModel ->
            if (index < 3 && index < tile.dataStreams.size) {
                if (tile.dataStreams[index].isEmpty()) {
                    if (labels[index].visibility != View.GONE) {
                        labels[index].visibility = View.GONE
                    }
                } else {
                    if (labelModel.icon.isNullOrEmpty() && labelModel.name.isNullOrEmpty()) {
                        labels[index].setLabelVisibility(isLabelVisible)
                        labels[index].setLabelIcon(null, labelModel.iconColor)
                        labels[index].setLabelText("", labelModel.nameColor)
                    } else {
                        labels[index].setLabelVisibility(labelModel.isIconNameVisible)
                        labels[index].setLabelIcon(labelModel.icon, labelModel.iconColor)
                        labels[index].setLabelText(labelModel.name, labelModel.nameColor)
                    }

                    // Unlike the template binds, the shown value is the stream's own value string,
                    // with no decimal formatting here.
                    labels[index].setValueFromStream(tile.dataStreams[index].value, labelModel.valueColor, tile.dataStreams[index])

                    // Labels can be hidden by an earlier bind, so a reused view has to be made
                    // visible again here.
                    if (labels[index].visibility != View.VISIBLE) {
                        labels[index].visibility = View.VISIBLE
                    }
                }
            }
        }

        // the fourth data stream drives the switch
        val switchDataStream = tile.dataStreams.getOrNull(3)
        // getOrNull means a tile with three or fewer streams, or an empty fourth stream, takes the
        // hidden path.
        if (switchDataStream != null && switchDataStream.isNotEmpty()) {
            switchEnabled = true

            binding.toggle.isEnabled = true
            binding.toggle.setCheckedColor(template.switchColor)

            // The listener is cleared before the state is set from the stream value and reattached
            // after, so setting isChecked here cannot reach switchChangeListener.
            binding.toggle.clearOnCheckedChangeListener()
            binding.toggle.isChecked = DataStreamValues.isOn(tile.dataStreams[3])
            binding.toggle.setOnCheckedChangeListener(switchChangeListener)

            // This uses the same rule as applyStatus: visible only for status 0. It uses GONE,
            // though, where applyStatus uses INVISIBLE.
            binding.toggle.visibility = if (status == 0) View.VISIBLE else View.GONE
        } else {
            switchEnabled = false

            // A hidden switch keeps no listener, so nothing can be forwarded until the next
            // bindTile with a non-empty fourth stream.
            binding.toggle.clearOnCheckedChangeListener()
            if (binding.toggle.visibility != View.GONE) {
                binding.toggle.visibility = View.GONE
            }
        }
    }

    /**
     * Only stores the listener; switchChangeListener passes events to it after bindTile has
     * registered the forwarder.
     */
    fun setOnCheckedChangeListener(listener: ZenbefenSwitch.OnCheckedChangeListener?) {
        this.checkedChangeListener = listener
    }

    override fun onTileLongClick(ev: MotionEvent?) {
        // Long presses reach the base class only when isNotOnTemplate() is false.
        if (isNotOnTemplate()) return
        super.onTileLongClick(ev)
    }

    override fun applyStatus(status: Int) {
        super.applyStatus(status)

        // When switchEnabled is false the toggle is left as the last bind set it. For status 1, a
        // visible toggle becomes INVISIBLE, so it keeps its space in the layout.
        if (switchEnabled) {
            if (status == 0) {
                if (binding.toggle.visibility != View.VISIBLE) {
                    binding.toggle.visibility = View.VISIBLE
                }
            } else if (binding.toggle.visibility != View.INVISIBLE) {
                binding.toggle.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * The clicked view is not used; every click on the layout gives the same notification.
     */
    private fun onLayoutClick(v: View) {
        notifyTileClick(false)
    }
}
