/*
 * A tile view that shows an image, up to two label/value rows and an optional switch, filled from
 * an ImageLabelsTileTemplate in three ways: bindTemplate and bindPreview show a sample number
 * formatted by each template datastream, and bindTile shows the tile's own datastream values. The
 * bind methods read binding and labels, which onInit sets, so onInit must have run before any of
 * them. switchAvailable records whether the switch is in use, and applyStatus reads it to show or
 * hide the switch by status. User changes on the switch reach an outside listener through
 * switchChangeListener.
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
import app.dashboard.binding.SwitchTileBinding
import app.datastream.format.DataStreamValues
import com.zenbefen.android.model.core.widget.weltera.Tile
import com.zenbefen.android.model.core.widget.weltera.tiles.ImageLabelsTileTemplate

class ImageLabelsTileLayout : ImageLabelsTileBase {

    private lateinit var binding: SwitchTileBinding
    /**
     * True only after bindTile finds a non-empty third datastream, or after bindPreview;
     * applyStatus changes the switch's visibility only while this is true.
     */
    private var switchAvailable: Boolean = false

    /**
     * Index 0 is the top row and index 1 the bottom row; template labels past index 1 are ignored
     * by every bind method.
     */
    private lateinit var labels: Array<LabelValueView>

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * Image order: the custom image when that option is on, otherwise the product image, then the
     * tile icon, then the template icon. For example, with custom images on, customImage null and
     * tile.iconName set, the tile icon is shown.
     */
    private fun setImageFromTile(template: ImageLabelsTileTemplate, tile: Tile) {
        if (template.isCustomImageOn) {
            binding.imageView.setImageUrl(
                template.customImage
                    ?: tile.iconName
                    ?: template.iconName
            )
        } else {
            binding.imageView.setImageUrl(
                template.productImage
                    ?: tile.iconName
                    ?: template.iconName
            )
        }
    }

    /**
     * Same order as setImageFromTile but without a tile icon, for the template and preview modes
     * that have no Tile.
     */
    private fun setImageUrl(template: ImageLabelsTileTemplate) {
        if (template.isCustomImageOn) {
            binding.imageView.setImageUrl(template.customImage ?: template.iconName)
        } else {
            binding.imageView.setImageUrl(template.productImage ?: template.iconName)
        }
    }

    /**
     * template.dataStreams needs an entry for each of the first two labels, or the indexing below
     * throws.
     */
    fun bindTemplate(template: ImageLabelsTileTemplate) {
        fontSize = template.fontSize
        setImageUrl(template)

        val templateLabels = template.labels
        // true when at least one label has an icon or a name
        val hasLabel = templateLabels.firstOrNull { !it.icon.isNullOrEmpty() || !it.name.isNullOrEmpty() } != null
        // The view is fully rebuilt from the template, so every row stays in the layout with its
        // label area forced visible.
        templateLabels.forEachIndexed { index, templateLabel ->
            if (index < 2) {
                if (!templateLabel.icon.isNullOrEmpty() || !templateLabel.name.isNullOrEmpty()) {
                    labels[index].setLabelVisibility(true)
                    labels[index].setLabelIcon(templateLabel.icon, templateLabel.iconColor)
                    labels[index].setLabelText(templateLabel.name, templateLabel.nameColor)
                } else {
                    // A label with no icon and no name keeps a blank label area exactly when
                    // another label has text; its colors are still applied.
                    labels[index].setLabelVisibility(hasLabel)
                    labels[index].setLabelIcon(null, templateLabel.iconColor)
                    labels[index].setLabelText("", templateLabel.nameColor)
                }
                // sample value shown while editing the template
                labels[index].setValueFromStream(
                    template.dataStreams[index].getLocaleDecimalFormat().format(3.1415927410125732), templateLabel.valueColor, template.dataStreams[index]
                )
            }
        }

        // INVISIBLE keeps the switch's space in the layout, and switchAvailable false stops
        // applyStatus from showing it again.
        switchAvailable = false
        binding.toggle.visibility = View.INVISIBLE
    }

    /**
     * View state is reused between calls, so every branch below sets visibility explicitly rather
     * than relying on defaults.
     */
    fun bindTile(template: ImageLabelsTileTemplate, tile: Tile) {
        fontSize = template.fontSize
        setImageFromTile(template, tile)

        val templateLabels = template.labels
        // true when at least one label has an icon or a name
        val hasLabel = templateLabels.firstOrNull { !it.icon.isNullOrEmpty() || !it.name.isNullOrEmpty() } != null
        templateLabels.forEachIndexed { index, templateLabel ->
            if (index >= 2 || index >= tile.dataStreams.size) {
                return@forEachIndexed
            }
            // An empty datastream removes the whole row with GONE, so the other row takes its
            // space.
            if (tile.dataStreams[index].isEmpty) {
                if (labels[index].visibility != View.GONE) {
                    labels[index].visibility = View.GONE
                }
                return@forEachIndexed
            }

            if (!templateLabel.icon.isNullOrEmpty() || !templateLabel.name.isNullOrEmpty()) {
                // Unlike bindTemplate, a label with text is shown only when isIconNameVisible
                // allows it.
                labels[index].setLabelVisibility(templateLabel.isIconNameVisible)
                labels[index].setLabelIcon(templateLabel.icon, templateLabel.iconColor)
                labels[index].setLabelText(templateLabel.name, templateLabel.nameColor)
            } else {
                labels[index].setLabelVisibility(hasLabel)
                labels[index].setLabelIcon(null, templateLabel.iconColor)
                labels[index].setLabelText("", templateLabel.nameColor)
            }

            labels[index].setValueFromStream(tile.dataStreams[index].value, templateLabel.valueColor, tile.dataStreams[index])
            // Restores rows hidden by an empty datastream on an earlier bind.
            if (labels[index].visibility != View.VISIBLE) {
                labels[index].visibility = View.VISIBLE
            }
        }

        // the third datastream drives the switch
        val datastream = tile.dataStreams.getOrNull(2)
        // A missing or empty third datastream turns the switch off; the listener is cleared so no
        // stale callback stays attached.
        if (datastream == null || !datastream.isNotEmpty) {
            binding.toggle.clearOnCheckedChangeListener()
            switchAvailable = false
            if (binding.toggle.visibility != View.INVISIBLE) {
                binding.toggle.visibility = View.INVISIBLE
            }
        } else {
            switchAvailable = true
            binding.toggle.isEnabled = true
            binding.toggle.setCheckedColor(template.switchColor)
            // isChecked is set from the datastream while no listener is attached, and the listener
            // is added back afterwards.
            binding.toggle.clearOnCheckedChangeListener()
            val isChecked = DataStreamValues.isOn(tile.dataStreams[2])
            binding.toggle.isChecked = isChecked
            binding.toggle.setOnCheckedChangeListener(switchChangeListener)
            // Status 0 shows the switch; any other status uses GONE here, while applyStatus uses
            // INVISIBLE for the same case.
            binding.toggle.visibility = if (status == 0) View.VISIBLE else View.GONE
        }
    }

    /**
     * The switch is always shown with isOn and no listener is attached, so preview toggles are not
     * forwarded.
     */
    fun bindPreview(template: ImageLabelsTileTemplate, isOn: Boolean) {
        fontSize = template.fontSize
        setImageUrl(template)

        val templateLabels = template.labels
        // true when at least one label has an icon or a name
        val hasLabel = templateLabels.firstOrNull { !it.icon.isNullOrEmpty() || !it.name.isNullOrEmpty() } != null
        templateLabels.forEachIndexed { index, templateLabel ->
            if (index >= 2) {
                return@forEachIndexed
            }

            // A row whose template datastream is empty is removed; the others are made visible
            // again.
            if (template.dataStreams[index].isEmpty) {
                if (labels[index].visibility != View.GONE) {
                    labels[index].visibility = View.GONE
                }
                return@forEachIndexed
            } else {
                if (labels[index].visibility != View.VISIBLE) {
                    labels[index].visibility = View.VISIBLE
                }
            }

            if (!templateLabel.icon.isNullOrEmpty() || !templateLabel.name.isNullOrEmpty()) {
                labels[index].setLabelVisibility(templateLabel.isIconNameVisible)
                labels[index].setLabelIcon(templateLabel.icon, templateLabel.iconColor)
                labels[index].setLabelText(templateLabel.name, templateLabel.nameColor)
            } else {
                labels[index].setLabelVisibility(hasLabel)
                labels[index].setLabelIcon(null, templateLabel.iconColor)
                labels[index].setLabelText("", templateLabel.nameColor)
            }

            // sample value shown in the preview
            val displayedValue = template.dataStreams[index].getLocaleDecimalFormat().format(3.1415927410125732)
            labels[index].setValueFromStream(displayedValue, templateLabel.valueColor, template.dataStreams[index])
        }

        // Shown regardless of status; setting switchAvailable lets a later applyStatus hide it.
        switchAvailable = true
        binding.toggle.isEnabled = true
        binding.toggle.isChecked = isOn
        binding.toggle.setCheckedColor(template.switchColor)
        if (binding.toggle.visibility != View.VISIBLE) {
            binding.toggle.visibility = View.VISIBLE
        }
    }

    override fun onInit(context: Context) {
        super.onInit(context)
        binding = SwitchTileBinding.inflate(LayoutInflater.from(context), this)

        titleView = binding.title
        statusView = binding.chip
        space = binding.startSpace
        // Array order fixes the index mapping used by all bind methods: topValue is label 0 and
        // bottomValue is label 1.
        labels = arrayOf(binding.topValue, binding.bottomValue)

        // Only the touch target grows; the drawn size of the switch is unchanged.
        binding.toggle.expandTouchArea()

        // A click anywhere on the tile passes false to notifyTileClick.
        this.setOnClickListener { v -> notifyTileClick(false) }
    }

    override fun onTextSizeChanged(textSize: Int) {
        super.onTextSizeChanged(textSize)
        // Both rows follow the tile's text size.
        labels.forEach { it.setTextSize(textSize.toFloat()) }
    }

    /**
     * May be null or replaced at any time; nothing is forwarded while it is null.
     */
    private var checkedChangeListener: ZenbefenSwitch.OnCheckedChangeListener? = null
    fun setOnCheckedChangeListener(listener: ZenbefenSwitch.OnCheckedChangeListener?) {
        checkedChangeListener = listener
    }

    /**
     * One stable wrapper is attached to the switch, and it reads checkedChangeListener on each
     * event, so setOnCheckedChangeListener takes effect without rebinding.
     */
    private val switchChangeListener: ZenbefenSwitch.OnCheckedChangeListener by lazy {
        object : ZenbefenSwitch.OnCheckedChangeListener {
            override fun onCheckedChanged(button: ZenbefenSwitch, isChecked: Boolean) {
                checkedChangeListener?.onCheckedChanged(button, isChecked)
            }
        }
    }

    override fun onTileLongClick(event: MotionEvent?) {
        // Long clicks reach the base class only when isNotOnTemplate() returns false.
        if (isNotOnTemplate()) {
            return
        }
        super.onTileLongClick(event)
    }

    override fun applyStatus(status: Int) {
        super.applyStatus(status)
        // Visibility is only touched when the switch is in use, so a switch hidden by bindTemplate
        // or bindTile stays hidden whatever the status.
        if (switchAvailable) {
            if (status == 0) {
                if (binding.toggle.visibility != View.VISIBLE) {
                    binding.toggle.visibility = View.VISIBLE
                }
            } else {
                if (binding.toggle.visibility != View.INVISIBLE) {
                    binding.toggle.visibility = View.INVISIBLE
                }
            }
        }
    }

}
