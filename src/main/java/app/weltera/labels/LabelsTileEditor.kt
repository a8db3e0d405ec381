/*
 * Builds the editor screen for a three-label tile and writes the user's edits back into a
 * LabelsTileTemplate. createTileFields produces the list rows and tags them with view ids.
 * setupAdapter attaches click, font-size and label-edit listeners to those same ids. A colour or
 * icon click opens a picker dialog under a string tag, and the result comes back through
 * onColorSelected or onIconPicked. There the tag selects which template field is set through
 * updateTemplate, so each tag passed to show must match a branch in the receiving when exactly.
 */
package app.weltera.labels

import com.zenbefen.android.model.core.enums.FontSize
import com.zenbefen.android.model.core.widget.weltera.TileMode
import com.zenbefen.android.model.core.widget.weltera.tiles.LabelsTileTemplate
import iconpicker.IconPickerDialog
import app.model2.LabelDto
import app.ui.layout.hideActivitySystemBars
import app.list.ZenbefenListAdapter
import app.listitem.ListItem
import app.zenbefen.slider.ColorPickerDialogFragment
import app.ui.tiles.BaseTileEditor
import com.zenbefen.android.R
import app.ids.createFontSizeItem
import app.ids.createColorItem as createSwitchColorItem
import app.ids.createTemplateLabelItems

/**
 * Editor for the "LABELS" tile design.
 *
 * This editor handles customizing the LabelsTileTemplate, which allows users to configure
 * three labels with their own text, colors, and icons, along with a switch color and font size.
 *
 * Key features:
 * - Configure switch color
 * - Configure font size
 * - Edit each label (1, 2, 3):
 *   - Label name
 *   - Icon
 *   - Icon color
 *   - Name color
 *   - Value color
 */
class LabelsTileEditor : BaseTileEditor<LabelsTileTemplate>(TileMode.LABELS),
    ColorPickerDialogFragment.OnColorSelectionListener {

    companion object {}

    /**
     * Receives every colour chosen in a ColorPickerDialogFragment opened by this editor. The tag
     * is the string given to show in setupAdapter, and it picks which of the ten colour fields
     * changes. A null tag, or one with no branch, matches nothing and is dropped. Indexes 0 to 2
     * assume labels holds at least three entries; fewer would throw IndexOutOfBoundsException.
     */
    override fun onColorSelected(tag: String?, color: Int) {
        when (tag) {
            "switch" -> {
                // Each colour and icon branch hands updateTemplate a lambda that returns true. The
                // text and font-size edits in setupAdapter return false instead.
                updateTemplate { template: LabelsTileTemplate ->
                    template.switchColor = color
                    true
                }
            }
            "lbl1Icon" -> {
                updateTemplate { template: LabelsTileTemplate ->
                    template.labels[0].iconColor = color
                    true
                }
            }
            "lbl1Label" -> {
                updateTemplate { template: LabelsTileTemplate ->
                    template.labels[0].nameColor = color
                    true
                }
            }
            "lbl1Value" -> {
                updateTemplate { template: LabelsTileTemplate ->
                    template.labels[0].valueColor = color
                    true
                }
            }
            "lbl12con" -> {
                updateTemplate { template: LabelsTileTemplate ->
                    template.labels[1].iconColor = color
                    true
                }
            }
            "lbl2Label" -> {
                updateTemplate { template: LabelsTileTemplate ->
                    template.labels[1].nameColor = color
                    true
                }
            }
            "lbl2Value" -> {
                updateTemplate { template: LabelsTileTemplate ->
                    template.labels[1].valueColor = color
                    true
                }
            }
            "lbl13con" -> {
                updateTemplate { template: LabelsTileTemplate ->
                    template.labels[2].iconColor = color
                    true
                }
            }
            "lbl3Label" -> {
                updateTemplate { template: LabelsTileTemplate ->
                    template.labels[2].nameColor = color
                    true
                }
            }
            "lbl3Value" -> {
                updateTemplate { template: LabelsTileTemplate ->
                    template.labels[2].valueColor = color
                    true
                }
            }
        }
    }

    /**
     * Calls super first so the base editor's listeners are in place, then binds handlers by view
     * id. Each id must equal one assigned in createTileFields. A listener whose id has no row is
     * simply never triggered, which is the case for a label whose data stream is empty.
     */
    override fun setupAdapter(adapter: ZenbefenListAdapter) {
        super.setupAdapter(adapter)

        // Setup switch color editing
        adapter.setOnListItemClickListener(R.id.switch_color) { _: Int ->
            this@LabelsTileEditor.hideActivitySystemBars()
            // System bars are hidden before the dialog opens. The current colour seeds the picker;
            // if getTemplate() returns null, the safe call passes null to newInstance. The tag
            // "switch" routes the result to the first branch of onColorSelected.
            ColorPickerDialogFragment.newInstance(getTemplate()?.switchColor)
                .show(childFragmentManager, "switch")
        }

        // Setup font size changes
        adapter.setOnFontSizeChangedListener(R.id.font_size) { _: Int, fontSize: FontSize ->
            updateTemplate { template: LabelsTileTemplate ->
                template.fontSize = fontSize
                // A font-size change is written straight into the template with no dialog.
                false
            }
        }

        // Setup label 1 icon and name editing
        adapter.setOnLabelEditListener(
            R.id.label_1,
            object : ZenbefenListAdapter.OnLabelEditListener {
                // Opens the icon picker seeded with label 1's current icon. The tag "iconLbl1"
                // sends the picked icon to the matching branch of onIconPicked.
                override fun onLabelEdit(position: Int, label: LabelDto) {
                    this@LabelsTileEditor.hideActivitySystemBars()
                    IconPickerDialog
                        .newInstance(getTemplate()?.labels?.get(0)?.icon)
                        .show(childFragmentManager, "iconLbl1")
                }

                // Runs when the user confirms the row's edit and copies both the text and the
                // visibility flag from the LabelDto into label 1.
                override fun onLabelConfirm(position: Int, label: LabelDto) {
                    updateTemplate { template: LabelsTileTemplate ->
                        template.labels[0].name = label.text
                        // The template stores hidden rather than visible, so the flag is negated.
                        // A LabelDto with visible = true gives isNameHidden = false.
                        template.labels[0].isNameHidden = !label.visible
                        false
                    }
                }
            })

        // Setup label 2 icon and name editing
        adapter.setOnLabelEditListener(
            R.id.label_2,
            object : ZenbefenListAdapter.OnLabelEditListener {
                // Same as label 1, but reads labels[1] and uses the tag "iconLbl2".
                override fun onLabelEdit(position: Int, label: LabelDto) {
                    this@LabelsTileEditor.hideActivitySystemBars()
                    IconPickerDialog
                        .newInstance(getTemplate()?.labels?.get(1)?.icon)
                        .show(childFragmentManager, "iconLbl2")
                }

                // Same confirm logic as label 1, written to index 1.
                override fun onLabelConfirm(position: Int, label: LabelDto) {
                    updateTemplate { template: LabelsTileTemplate ->
                        template.labels[1].name = label.text
                        template.labels[1].isNameHidden = !label.visible
                        false
                    }
                }
            })

        // Setup label 3 icon and name editing
        adapter.setOnLabelEditListener(
            R.id.label_3,
            object : ZenbefenListAdapter.OnLabelEditListener {
                // Same as label 1, but reads labels[2] and uses the tag "iconLbl3".
                override fun onLabelEdit(position: Int, label: LabelDto) {
                    this@LabelsTileEditor.hideActivitySystemBars()
                    IconPickerDialog
                        .newInstance(getTemplate()?.labels?.get(2)?.icon)
                        .show(childFragmentManager, "iconLbl3")
                }

                // Same confirm logic as label 1, written to index 2.
                override fun onLabelConfirm(position: Int, label: LabelDto) {
                    updateTemplate { template: LabelsTileTemplate ->
                        template.labels[2].name = label.text
                        template.labels[2].isNameHidden = !label.visible
                        false
                    }
                }
            })

        // Setup label 1 icon color editing
        adapter.setOnListItemClickListener(R.id.label_1_icon_color) { _: Int ->
            this@LabelsTileEditor.hideActivitySystemBars()
            // The nine per-label colour rows all follow one pattern: read the current colour at
            // label index 0, 1 or 2, then show the picker under a tag that onColorSelected maps
            // back to the same index and field.
            ColorPickerDialogFragment.newInstance(getTemplate()?.labels?.get(0)?.iconColor)
                .show(childFragmentManager, "lbl1Icon")
        }

        // Setup label 1 name color editing
        adapter.setOnListItemClickListener(R.id.label_1_name_color) { _: Int ->
            this@LabelsTileEditor.hideActivitySystemBars()
            ColorPickerDialogFragment.newInstance(getTemplate()?.labels?.get(0)?.nameColor)
                .show(childFragmentManager, "lbl1Label")
        }

        // Setup label 1 value color editing
        adapter.setOnListItemClickListener(R.id.label_1_value_color) { _: Int ->
            this@LabelsTileEditor.hideActivitySystemBars()
            ColorPickerDialogFragment.newInstance(getTemplate()?.labels?.get(0)?.valueColor)
                .show(childFragmentManager, "lbl1Value")
        }

        // Setup label 2 icon color editing
        adapter.setOnListItemClickListener(R.id.label_2_icon_color) { _: Int ->
            this@LabelsTileEditor.hideActivitySystemBars()
            // The tag "lbl12con" is spelt exactly as in onColorSelected; the two must change
            // together.
            ColorPickerDialogFragment.newInstance(getTemplate()?.labels?.get(1)?.iconColor)
                .show(childFragmentManager, "lbl12con")
        }

        // Setup label 2 name color editing
        adapter.setOnListItemClickListener(R.id.label_2_name_color) { _: Int ->
            this@LabelsTileEditor.hideActivitySystemBars()
            ColorPickerDialogFragment.newInstance(getTemplate()?.labels?.get(1)?.nameColor)
                .show(childFragmentManager, "lbl2Label")
        }

        // Setup label 2 value color editing
        adapter.setOnListItemClickListener(R.id.label_2_value_color) { _: Int ->
            this@LabelsTileEditor.hideActivitySystemBars()
            ColorPickerDialogFragment.newInstance(getTemplate()?.labels?.get(1)?.valueColor)
                .show(childFragmentManager, "lbl2Value")
        }

        // Setup label 3 icon color editing
        adapter.setOnListItemClickListener(R.id.label_3_icon_color) { _: Int ->
            this@LabelsTileEditor.hideActivitySystemBars()
            // The tag "lbl13con" must match its onColorSelected branch character for character.
            ColorPickerDialogFragment.newInstance(getTemplate()?.labels?.get(2)?.iconColor)
                .show(childFragmentManager, "lbl13con")
        }

        // Setup label 3 name color editing
        adapter.setOnListItemClickListener(R.id.label_3_name_color) { _: Int ->
            this@LabelsTileEditor.hideActivitySystemBars()
            ColorPickerDialogFragment.newInstance(getTemplate()?.labels?.get(2)?.nameColor)
                .show(childFragmentManager, "lbl3Label")
        }

        // Setup label 3 value color editing
        adapter.setOnListItemClickListener(R.id.label_3_value_color) { _: Int ->
            this@LabelsTileEditor.hideActivitySystemBars()
            ColorPickerDialogFragment.newInstance(getTemplate()?.labels?.get(2)?.valueColor)
                .show(childFragmentManager, "lbl3Value")
        }
    }

    /**
     * Returns the rows shown in the editor, in display order. The base class's fields come first,
     * followed by switch colour, font size, then each label's rows. The array is rebuilt by
     * concatenation at each step.
     */
    override fun createTileFields(template: LabelsTileTemplate): Array<ListItem> {
        // createSwitchColorItem is createColorItem imported under an alias. The ids given here are
        // the ones setupAdapter listens on.
        var items = super.createTileFields(template) +
            template.switchColor().createSwitchColorItem(
                R.id.switch_color,
                R.string.switch_color) +
            template.fontSize.createFontSizeItem(
                R.id.font_size,
                R.string.font_size,
                false)

        // Add label field items only for labels that have a data stream
        if (template.dataStreams[0].isNotEmpty()) {
            // Each label passes four ids, one per row: the label text and icon editor, then icon,
            // name and value colours. These must match the listener ids in setupAdapter. The first
            // argument differs per label (-1, -2, -3), and the display title is formatted with the
            // label's 1-based number.
            items = items +
                template.labels[0].createTemplateLabelItems(
                    -1,
                    getString(R.string.format_label, 1),
                    R.id.label_1,
                    R.id.label_1_icon_color,
                    R.id.label_1_name_color,
                    R.id.label_1_value_color)
        }
        if (template.dataStreams[1].isNotEmpty()) {
            items = items +
                template.labels[1].createTemplateLabelItems(
                    -2,
                    getString(R.string.format_label, 2),
                    R.id.label_2,
                    R.id.label_2_icon_color,
                    R.id.label_2_name_color,
                    R.id.label_2_value_color)
        }
        if (template.dataStreams[2].isNotEmpty()) {
            items = items +
                template.labels[2].createTemplateLabelItems(
                    -3,
                    getString(R.string.format_label, 3),
                    R.id.label_3,
                    R.id.label_3_icon_color,
                    R.id.label_3_name_color,
                    R.id.label_3_value_color)
        }

        // If all three streams are empty, the result holds only the base fields, switch colour and
        // font size.
        return items
    }

    /**
     * Receives the icon chosen in an IconPickerDialog and stores it on the label named by the tag
     * ("iconLbl1" to "iconLbl3", matching the show calls in setupAdapter).
     */
    override fun onIconPicked(icon: String, tag: String?) {
        when (tag) {
            "iconLbl1" -> {
                updateTemplate { template: LabelsTileTemplate ->
                    template.labels[0].icon = icon
                    true
                }
            }
            "iconLbl2" -> {
                updateTemplate { template: LabelsTileTemplate ->
                    template.labels[1].icon = icon
                    true
                }
            }
            "iconLbl3" -> {
                updateTemplate { template: LabelsTileTemplate ->
                    template.labels[2].icon = icon
                    true
                }
            }
            else -> {
                // Tags this editor does not own are passed to the base class, so icon pickers
                // opened there still get their results.
                super.onIconPicked(icon, tag)
            }
        }
    }
}
