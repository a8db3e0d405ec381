/*
 * Edits a group template that pairs one switch with three labels: it builds the settings list and
 * turns each user action into a change of that template. createItems decides which rows appear,
 * initAdapter binds those rows by view id to handlers, and each handler either changes the
 * template at once or opens a color or icon picker under a string tag. When a picker returns,
 * onColorSelected or applyIcon reads that tag to choose which label and which property to change,
 * so every tag written in initAdapter must match a branch in those callbacks. All changes go
 * through updateTemplate from GroupTemplateFragment, and the code indexes groupLabels at 0, 1 and
 * 2, so the template needs at least three labels.
 */
package app.switchgroup

import com.zenbefen.android.R
import app.ids.SettingsBuilders
import app.zenbefen.slider.ColorPickerDialogFragment
import com.zenbefen.android.model.core.widget.weltera.GroupMode
import com.zenbefen.android.model.core.widget.weltera.groups.SwitchWith3LabelsGroupTemplate
import app.template.group.GroupTemplateFragment
import iconpicker.IconPickerDialog
import app.model2.LabelDto
import app.listitem.ListItem
import app.list.ZenbefenListAdapter as SettingsListAdapter
import app.ui.layout.hideActivitySystemBars

/**
 * Implements OnColorSelectionListener to receive the results of the color pickers opened below,
 * each identified by the tag it was shown with.
 */
class SwitchWith3LabelsFragment : GroupTemplateFragment<SwitchWith3LabelsGroupTemplate>(GroupMode.SWITCH_3LABELS), ColorPickerDialogFragment.OnColorSelectionListener {

    /**
     * Dispatches on the tag given to show(). For example, the picker opened from
     * R.id.label2_value_color carries "lbl2Value", so its color becomes the value color of
     * groupLabels[1]. The tags lbl12con and lbl13con are spelled the same way where the pickers
     * are opened, and any change must be made in both places. An unknown or null tag reaches the
     * empty else, and the color is dropped.
     */
    override fun onColorSelected(name: String?, color: Int) {
        when (name) {
            "lbl1Icon" -> {
                // Color, switch and icon edits return true from the updateTemplate block, while
                // font-size and label-text edits return false; updateTemplate decides what that
                // flag means.
                updateTemplate { template -> template.groupLabels[0].setIconColor(color); true }
            }
            "lbl1Label" -> {
                updateTemplate { template -> template.groupLabels[0].setNameColor(color); true }
            }
            "lbl1Value" -> {
                updateTemplate { template -> template.groupLabels[0].setValueColor(color); true }
            }
            "lbl12con" -> {
                updateTemplate { template -> template.groupLabels[1].setIconColor(color); true }
            }
            "lbl2Label" -> {
                updateTemplate { template -> template.groupLabels[1].setNameColor(color); true }
            }
            "lbl2Value" -> {
                updateTemplate { template -> template.groupLabels[1].setValueColor(color); true }
            }
            "lbl13con" -> {
                updateTemplate { template -> template.groupLabels[2].setIconColor(color); true }
            }
            "lbl3Label" -> {
                updateTemplate { template -> template.groupLabels[2].setNameColor(color); true }
            }
            "lbl3Value" -> {
                updateTemplate { template -> template.groupLabels[2].setValueColor(color); true }
            }
            "switch" -> {
                // The switch color is stored on the template itself, not on one of the labels.
                updateTemplate { template -> template.switchColor = color; true }
            }
            else -> {
            }
        }
    }

    /**
     * super.initAdapter runs first so the base rows keep their handlers. Each listener below is
     * keyed by the same id that createItems gives its row, and that R.id value is the only link
     * between a row and its handler.
     */
    override fun initAdapter(adapter: SettingsListAdapter) {
        super.initAdapter(adapter)

        // Seeds the picker with the current switch color, or null while no template is loaded. The
        // tag "switch" sends the result to the switch branch of onColorSelected.
        adapter.setOnListItemClickListener(R.id.switch_color) { position ->
            ColorPickerDialogFragment.newInstance(template?.switchColor).show(childFragmentManager, "switch")
        }

        // The new size goes straight into the template; the row position is ignored.
        adapter.setOnFontSizeChangedListener(R.id.font_size) { position, fontSize ->
            updateTemplate { template -> template.fontSize = fontSize; false }
        }

        // Each label gets its own listener object with a fixed index. Editing opens an icon picker
        // seeded with that label's current icon, and confirming copies the text and visibility
        // back into the template.
        adapter.setOnLabelEditListener(R.id.label1, object : SettingsListAdapter.OnLabelEditListener {
            override fun onLabelEdit(position: Int, label: LabelDto) {
                this@SwitchWith3LabelsFragment.hideActivitySystemBars()

                val iconPickerDialog = IconPickerDialog.newInstance(template?.groupLabels?.get(0)?.icon)
                // applyIcon matches the tag iconLbl1 to set groupLabels[0].icon.
                iconPickerDialog.show(childFragmentManager, "iconLbl1")
            }

            override fun onLabelConfirm(position: Int, label: LabelDto) {
                updateTemplate { template ->
                    val groupLabel = template.groupLabels[0]
                    groupLabel.name = label.text
                    // visible is inverted because the template keeps a hidden flag: a label
                    // confirmed with visible = false gets name hidden set to true.
                    groupLabel.setNameHidden(!label.visible)
                    false
                }
            }
        })

        // Same as the label1 listener, but it uses index 1 and the tag iconLbl2.
        adapter.setOnLabelEditListener(R.id.label2, object : SettingsListAdapter.OnLabelEditListener {
            override fun onLabelEdit(position: Int, label: LabelDto) {
                this@SwitchWith3LabelsFragment.hideActivitySystemBars()

                val iconPickerDialog = IconPickerDialog.newInstance(template?.groupLabels?.get(1)?.icon)
                iconPickerDialog.show(childFragmentManager, "iconLbl2")
            }

            override fun onLabelConfirm(position: Int, label: LabelDto) {
                updateTemplate { template ->
                    val groupLabel = template.groupLabels[1]
                    groupLabel.name = label.text
                    groupLabel.setNameHidden(!label.visible)
                    false
                }
            }
        })

        // Same pattern, using index 2 and the tag iconLbl3.
        adapter.setOnLabelEditListener(R.id.label3, object : SettingsListAdapter.OnLabelEditListener {
            override fun onLabelEdit(position: Int, label: LabelDto) {
                this@SwitchWith3LabelsFragment.hideActivitySystemBars()

                val iconPickerDialog = IconPickerDialog.newInstance(template?.groupLabels?.get(2)?.icon)
                iconPickerDialog.show(childFragmentManager, "iconLbl3")
            }

            override fun onLabelConfirm(position: Int, label: LabelDto) {
                updateTemplate { template ->
                    val groupLabel = template.groupLabels[2]
                    groupLabel.name = label.text
                    groupLabel.setNameHidden(!label.visible)
                    false
                }
            }
        })

        // The nine color rows share one pattern: hide the system bars, then open a picker seeded
        // with the current color of one part of one label. Only the index and the tag differ, and
        // the tag alone decides where onColorSelected writes the chosen color.
        adapter.setOnListItemClickListener(R.id.label1_icon_color) { position ->
            this.hideActivitySystemBars()

            ColorPickerDialogFragment.newInstance(template?.groupLabels?.get(0)?.iconColor).show(childFragmentManager, "lbl1Icon")
        }
        adapter.setOnListItemClickListener(R.id.label1_name_color) { position ->
            this.hideActivitySystemBars()

            ColorPickerDialogFragment.newInstance(template?.groupLabels?.get(0)?.nameColor).show(childFragmentManager, "lbl1Label")
        }
        adapter.setOnListItemClickListener(R.id.label1_value_color) { position ->
            this.hideActivitySystemBars()

            ColorPickerDialogFragment.newInstance(template?.groupLabels?.get(0)?.valueColor).show(childFragmentManager, "lbl1Value")
        }
        adapter.setOnListItemClickListener(R.id.label2_icon_color) { position ->
            this.hideActivitySystemBars()

            ColorPickerDialogFragment.newInstance(template?.groupLabels?.get(1)?.iconColor).show(childFragmentManager, "lbl12con")
        }
        adapter.setOnListItemClickListener(R.id.label2_name_color) { position ->
            this.hideActivitySystemBars()

            ColorPickerDialogFragment.newInstance(template?.groupLabels?.get(1)?.nameColor).show(childFragmentManager, "lbl2Label")
        }
        adapter.setOnListItemClickListener(R.id.label2_value_color) { position ->
            this.hideActivitySystemBars()

            ColorPickerDialogFragment.newInstance(template?.groupLabels?.get(1)?.valueColor).show(childFragmentManager, "lbl2Value")
        }
        adapter.setOnListItemClickListener(R.id.label3_icon_color) { position ->
            this.hideActivitySystemBars()

            ColorPickerDialogFragment.newInstance(template?.groupLabels?.get(2)?.iconColor).show(childFragmentManager, "lbl13con")
        }
        adapter.setOnListItemClickListener(R.id.label3_name_color) { position ->
            this.hideActivitySystemBars()

            ColorPickerDialogFragment.newInstance(template?.groupLabels?.get(2)?.nameColor).show(childFragmentManager, "lbl3Label")
        }
        adapter.setOnListItemClickListener(R.id.label3_value_color) { position ->
            this.hideActivitySystemBars()

            ColorPickerDialogFragment.newInstance(template?.groupLabels?.get(2)?.valueColor).show(childFragmentManager, "lbl3Value")
        }
    }

    /**
     * Rows are built in a fixed order: base rows, switch color, font size, then label sections 1
     * to 3. Array plus returns a new array each time, which is why items is a var.
     */
    override fun createItems(template: SwitchWith3LabelsGroupTemplate): Array<ListItem> {
        var items = super.createItems(template)

        items = items + SettingsBuilders.createColorItem(template.switchColor(), R.id.switch_color, R.string.switch_color)

        items = items +
                SettingsBuilders.createFontSizeItem(template.fontSize, R.id.font_size, R.string.font_size, false)

        // A label's section is added only when its dataStream is not empty. With streams on labels
        // 1 and 3 only, no rows with label 2's ids are built, while their listeners from
        // initAdapter stay registered with no row to fire them.
        if (template.groupLabels[0].dataStream.isNotEmpty()) {
            // The section title is format_label filled with the label's number (1 here), and the
            // four ids passed must be the same ids initAdapter listens on.
            items = items +
                    SettingsBuilders.createTemplateLabelItems(
                            template.groupLabels[0],
                            -1,
                            getString(R.string.format_label, 1),
                            R.id.label1,
                            R.id.label1_icon_color,
                            R.id.label1_name_color,
                            R.id.label1_value_color
                    )
        }
        if (template.groupLabels[1].dataStream.isNotEmpty()) {
            items = items +
                    SettingsBuilders.createTemplateLabelItems(
                            template.groupLabels[1],
                            -2,
                            getString(R.string.format_label, 2),
                            R.id.label2,
                            R.id.label2_icon_color,
                            R.id.label2_name_color,
                            R.id.label2_value_color
                    )
        }
        if (template.groupLabels[2].dataStream.isNotEmpty()) {
            items = items +
                    SettingsBuilders.createTemplateLabelItems(
                            template.groupLabels[2],
                            -3,
                            getString(R.string.format_label, 3),
                            R.id.label3,
                            R.id.label3_icon_color,
                            R.id.label3_name_color,
                            R.id.label3_value_color
                    )
        }

        // The result holds at least the base rows plus the two switch and font-size rows, whatever
        // the data streams are.
        return items
    }

    /**
     * Receives the chosen icon name with the tag passed to show(). The three label tags are
     * handled here, and every other tag goes on to GroupTemplateFragment.applyIcon.
     */
    override fun applyIcon(iconName: String, name: String?) {
        when (name) {
            "iconLbl1" -> {
                updateTemplate { template -> template.groupLabels[0].icon = iconName; true }
            }
            "iconLbl2" -> {
                updateTemplate { template -> template.groupLabels[1].icon = iconName; true }
            }
            "iconLbl3" -> {
                updateTemplate { template -> template.groupLabels[2].icon = iconName; true }
            }
            else -> super.applyIcon(iconName, name)
        }
    }

    companion object
}
