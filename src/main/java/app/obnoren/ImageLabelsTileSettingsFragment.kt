/*
 * Builds and handles the settings list for an image-with-labels tile. createTileFields turns the
 * template into rows, and setupAdapter wires those rows to template edits or to picker dialogs.
 * Each dialog is shown with a string tag, and its result comes back through onColorSelected or
 * onIconPicked, which pick the field to change by that same tag. A tag written differently in the
 * two places leaves that result unapplied. Every change goes through updateTemplate, whose lambda
 * gets a boolean from each edit.
 */
package app.obnoren

import android.os.Bundle
import app.zenbefen.slider.ColorPickerDialogFragment
import app.constructor.contract.ImageEditLauncher
import com.zenbefen.android.R
import app.ids.createColorItem
import app.ids.createFontSizeItem
import app.ids.createTemplateLabelItems
import app.list.ZenbefenListAdapter as SettingsListAdapter
import app.listitem.ListItem
import app.ui.layout.hideActivitySystemBars
import app.ui.tiles.BaseTileEditor
import com.zenbefen.android.model.core.widget.weltera.TileMode
import com.zenbefen.android.model.core.widget.weltera.tiles.ImageLabelsTileTemplate
import app.model2.LabelDto
import iconpicker.IconPickerDialog

class ImageLabelsTileSettingsFragment :
    BaseTileEditor<ImageLabelsTileTemplate>(TileMode.IMAGE_LABELS),
    ColorPickerDialogFragment.OnColorSelectionListener {

    /**
     * The launcher's callback ignores its first argument and stores the returned image in the
     * template's customImage.
     */
    private val imagePicker =
        ImageEditLauncher { _, customImage ->
            updateTemplate { template ->
                template.customImage = customImage
                true
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registering here, once per fragment creation, puts the launcher in place before the
        // select_image row can call launch.
        imagePicker.register(this)
    }

    /**
     * Appends tile-specific rows to the base class rows. Each label group is added only when its
     * data stream is not empty. With dataStreams[0] non-empty and dataStreams[1] empty, only the
     * label 1 rows appear after the font size row.
     */
    override fun createTileFields(template: ImageLabelsTileTemplate): Array<ListItem> {
        var items = super.createTileFields(template)

        // The selected option comes from isCustomImageOn: true selects custom_image, and false
        // selects default_image.
        items += ListItem.ToggleListItem(
            id = R.id.image_mode,
            itemIds = intArrayOf(R.id.default_image, R.id.custom_image),
            itemTextIds = intArrayOf(R.string.default_image, R.string.custom_image),
            selection = if (template.isCustomImageOn) R.id.custom_image else R.id.default_image,
        )
        // The image row starts disabled while the tile is in default image mode.
        items += ListItem.ImageUrlListItem(
            id = R.id.select_image,
            labelResId = R.string.select_image,
            imageUrl = template.customImage,
        ).apply { isEnabled = template.isCustomImageOn }
        items += template.switchColor().createColorItem(R.id.switch_color, R.string.switch_color)
        items += template.fontSize.createFontSizeItem(R.id.font_size, R.string.font_size, false)

        // Index 0 pairs with the label_1 ids, the "1" subtitle and offset -1. Index 1 pairs with
        // the label_2 ids, the "2" subtitle and offset -2.
        if (template.dataStreams[0].isNotEmpty()) {
            items += template.labels[0].createTemplateLabelItems(
                offset = -1,
                labelSubtitle = getString(R.string.format_label, 1),
                nameState = R.id.label_1,
                iconState = R.id.label_1_icon_color,
                colorState = R.id.label_1_name_color,
                valueState = R.id.label_1_value_color)
        }
        if (template.dataStreams[1].isNotEmpty()) {
            items += template.labels[1].createTemplateLabelItems(
                offset = -2,
                labelSubtitle = getString(R.string.format_label, 2),
                nameState = R.id.label_2,
                iconState = R.id.label_2_icon_color,
                colorState = R.id.label_2_name_color,
                valueState = R.id.label_2_value_color)
        }

        return items
    }

    override fun setupAdapter(adapter: SettingsListAdapter) {
        super.setupAdapter(adapter)

        // The listener gets the id of the chosen option, so any option other than custom_image
        // switches the custom image off.
        adapter.setOnListItemToggleClickListener(R.id.image_mode) {
            val isChecked = it == R.id.custom_image
            // The list is rebuilt after the toggle, so the image picker row's enabled state follows
            // the toggle.
            adapter.setItemChecked(R.id.select_image, isChecked)
            // Font size and label-name edits return false, while the toggle and every picker result
            // below return true.
            updateTemplate { template ->
                template.isCustomImageOn = isChecked
                true
            }
        }

        // The new font size replaces the template's value as it arrives from the adapter.
        adapter.setOnFontSizeChangedListener(R.id.font_size) { _, fontSize ->
            updateTemplate { template ->
                template.fontSize = fontSize
                false
            }
        }

        adapter.setOnListItemClickListener(R.id.switch_color) {
            hideActivitySystemBars()
            // When no template is loaded, the picker opens with a null color. The tag "switch"
            // sends the result back to onColorSelected.
            val fragment = ColorPickerDialogFragment.newInstance(template?.switchColor)
            fragment.show(childFragmentManager, "switch")
        }

        // Opens the picker on the template's current custom image, or on null when no template is
        // loaded.
        adapter.setOnListItemClickListener(R.id.select_image) {
            // the first launch argument keeps its default value
            imagePicker.launch(titleResId = R.string.select_image, imageUrl = template?.customImage)
        }

        // Confirming a label writes its text and visibility into labels[0]. Editing it opens an
        // icon picker whose tag "iconLbl1" is read back in onIconPicked.
        adapter.setOnLabelEditListener(R.id.label_1, object : SettingsListAdapter.OnLabelEditListener {
            override fun onLabelConfirm(id: Int, label: LabelDto) {
                updateTemplate { template ->
                    val tlabel = template.labels[0]
                    tlabel.name = label.text
                    // The flag is the inverse of visibility, so a label with visible = false gets
                    // isNameHidden = true.
                    tlabel.isNameHidden = !label.visible
                    false
                }
            }

            override fun onLabelEdit(id: Int, label: LabelDto) {
                hideActivitySystemBars()
                // The safe calls give a null icon when the template is null. get(0) still expects
                // labels to have at least one entry.
                val icon = template?.labels?.get(0)?.icon
                IconPickerDialog.newInstance(icon).show(childFragmentManager, "iconLbl1")
            }
        })

        // Mirrors the label 1 listener but works on labels[1] and shows the icon picker with the
        // tag "iconLbl2".
        adapter.setOnLabelEditListener(R.id.label_2, object : SettingsListAdapter.OnLabelEditListener {
            override fun onLabelConfirm(id: Int, label: LabelDto) {
                updateTemplate { template ->
                    val tlabel = template.labels[1]
                    tlabel.name = label.text
                    tlabel.isNameHidden = !label.visible
                    false
                }
            }

            override fun onLabelEdit(id: Int, label: LabelDto) {
                hideActivitySystemBars()
                val icon = template?.labels?.get(1)?.icon
                IconPickerDialog.newInstance(icon).show(childFragmentManager, "iconLbl2")
            }
        })

        // Each color row opens the picker on the current color of its field. Each row uses its own
        // tag, which onColorSelected maps back to the same label index and field.
        adapter.setOnListItemClickListener(R.id.label_1_icon_color) {
            hideActivitySystemBars()
            val color = template?.labels?.get(0)?.iconColor
            ColorPickerDialogFragment.newInstance(color).show(childFragmentManager, "lbl1Icon")
        }
        adapter.setOnListItemClickListener(R.id.label_1_name_color) {
            hideActivitySystemBars()
            val color = template?.labels?.get(0)?.nameColor
            ColorPickerDialogFragment.newInstance(color).show(childFragmentManager, "lbl1Label")
        }
        adapter.setOnListItemClickListener(R.id.label_1_value_color) {
            hideActivitySystemBars()
            val color = template?.labels?.get(0)?.valueColor
            ColorPickerDialogFragment.newInstance(color).show(childFragmentManager, "lbl1Value")
        }

        adapter.setOnListItemClickListener(R.id.label_2_icon_color) {
            hideActivitySystemBars()
            val color = template?.labels?.get(1)?.iconColor
            // This tag is written exactly as onColorSelected checks it; changing it in one place
            // only would drop label 2 icon color results.
            ColorPickerDialogFragment.newInstance(color).show(childFragmentManager, "lbl12con")
        }
        adapter.setOnListItemClickListener(R.id.label_2_name_color) {
            hideActivitySystemBars()
            val color = template?.labels?.get(1)?.nameColor
            ColorPickerDialogFragment.newInstance(color).show(childFragmentManager, "lbl2Label")
        }
        adapter.setOnListItemClickListener(R.id.label_2_value_color) {
            hideActivitySystemBars()
            val color = template?.labels?.get(1)?.valueColor
            ColorPickerDialogFragment.newInstance(color).show(childFragmentManager, "lbl2Value")
        }
    }

    /**
     * A null tag returns at once. A tag that matches no branch falls through the when, so the
     * template is not changed.
     */
    override fun onColorSelected(tag: String?, color: Int) {
        tag ?: return

        // Every branch here writes one color field, so labels[0] and labels[1] must exist in the
        // template.
        when (tag) {
            "switch" -> updateTemplate { template ->
                template.switchColor = color
                true
            }

            "lbl12con" -> updateTemplate { template ->
                template.labels[1].iconColor = color
                true
            }

            "lbl1Icon" -> updateTemplate { template ->
                template.labels[0].iconColor = color
                true
            }
            "lbl1Label" -> updateTemplate { template ->
                template.labels[0].nameColor = color
                true
            }
            "lbl1Value" -> updateTemplate { template ->
                template.labels[0].valueColor = color
                true
            }

            "lbl2Label" -> updateTemplate { template ->
                template.labels[1].nameColor = color
                true
            }
            "lbl2Value" -> updateTemplate { template ->
                template.labels[1].valueColor = color
                true
            }
        }
    }

    /**
     * Only the two label icon tags are handled here; every other tag, null included, goes to the
     * base class.
     */
    override fun onIconPicked(symbol: String, tag: String?) {
        when (tag) {
            "iconLbl1" -> updateTemplate { template ->
                template.labels[0].icon = symbol
                true
            }
            "iconLbl2" -> updateTemplate { template ->
                template.labels[1].icon = symbol
                true
            }
            else -> super.onIconPicked(symbol, tag)
        }
    }

    companion object
}
