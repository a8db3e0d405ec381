/*
 * Edits which columns a Table widget shows, plus two row options. Seven fixed layouts exist twice
 * in the companion: as display strings in layoutSpecs and as Column arrays in columnPresets,
 * matched by position. buildSettings shows the current layout by mapping the widget's columns back
 * to a position with presetIndex. Tapping that item opens an options dialog listing layoutSpecs,
 * and the picked position comes back through onOptionSelected, which stores the matching preset.
 * The two switches write their flags straight to the widget.
 */
package app.widget.fragment5

import cc.zenbefen.theme.list.getStartResId
import com.zenbefen.android.model.core.datastream.DataType
import com.zenbefen.android.model.core.widget.interfaces.table.Column
import com.zenbefen.android.model.core.widget.interfaces.table.Table
import app.zenbefen.slider.OptionsDialogs
import app.zenbefen.slider.OptionsDialogs.OptionListener as OnOptionListener
import app.zenbefen.slider.OptionsDialogs.OptionItem
import app.list.ZenbefenListAdapter
import app.listitem.ListItem
import com.zenbefen.android.R
import app.ui.base.OnePinWidgetBase

class TableColumnsSettings : OnePinWidgetBase<Table>(arrayOf(DataType.STRING)),
    OnOptionListener {

    override fun onOptionSelected(value: String?, index: Int) {
        // An index outside columnPresets falls back to the widget's current columns, so the update
        // rewrites the same value; if there is also no widget, nothing is updated. Example: index
        // 4 stores name, value.
        @Suppress("NAME_SHADOWING") val index = columnPresets.getOrNull(
            index
        ) ?: this.widget?.columns

        if (index != null) {
            updateWidget { widget -> widget.columns = index; return@updateWidget true }
        }
    }

    override fun addAdapterItems(adapter: ZenbefenListAdapter) {
        super.addAdapterItems(adapter)
        adapter.setOnListItemClickListener(R.id.columns_layout) {
            OptionsDialogs.create(
                titleResId = R.string.columns,
                optionItems = layoutSpecs.mapIndexed { index, s ->
                    OptionItem
                        .create(index)
                        .setText(s)
                        .build()
                }.toTypedArray()
            ).show(childFragmentManager, "columns")
        }
        adapter.setOnListItemCheckedChangedListener(R.id.reordering_allowed) { _, isChecked ->
            updateWidget { widget ->
                widget.isReorderingAllowed = isChecked
                return@updateWidget false
            }
        }
        adapter.setOnListItemCheckedChangedListener(R.id.clickable_rows) { _, isChecked ->
            updateWidget { widget ->
                widget.isClickableRows = isChecked; return@updateWidget false
            }
        }
    }

    @Suppress("DuplicatedCode")
    override fun buildSettings(widget: Table): Array<ListItem> {
        var listItems: Array<ListItem> = super.buildSettings(widget)
        listItems += ListItem.HeaderListItem(R.id.header_columns, titleResId = R.string.columns)
        listItems += ListItem.BlockListItem(
            R.id.columns_layout,
            labelResId = R.string.columns_layout,
            title = layoutSpecs[presetIndex(widget.columns)],
            endIconResId = getStartResId()
        )
        listItems += ListItem.TitleSwitchListItem(
            R.id.reordering_allowed,
            titleResId = R.string.reordering_allowed,
            checked = widget.isReorderingAllowed
        )
        listItems += ListItem.TitleSwitchListItem(
            R.id.clickable_rows,
            titleResId = R.string.clickable_rows,
            checked = widget.isClickableRows
        )
        return listItems
    }

    companion object {

        private val layoutSpecs = arrayOf(
            " icon | name  | value",
            " name | value | icon",
            "value | name  | icon",
            " icon | name",
            " name | value",
            " name | icon",
            "value | name"
        )

        private val columnPresets = arrayOf(
            arrayOf(Column("icon"), Column("name"), Column("value")),
            arrayOf(Column("name"), Column("value"), Column("icon")),
            arrayOf(Column("value"), Column("name"), Column("icon")),
            arrayOf(Column("icon"), Column("name")),
            arrayOf(Column("name"), Column("value")),
            arrayOf(Column("name"), Column("icon")),
            arrayOf(Column("value"), Column("name"))
        )

        // Index of the layoutSpecs entry matching the current column order, 0 if none matches.
        private fun presetIndex(columns: Array<Column>): Int {
            // A three-column order is judged by its first column alone, so icon, value, name gives
            // 0. Two columns starting with name are told apart by the second: name, icon gives 5.
            // Any other size gives 0.
            return when (columns.size) {
                3 -> when (columns[0].name) {
                    "icon" -> 0
                    "name" -> 1
                    "value" -> 2
                    else -> 0
                }

                2 -> when (columns[0].name) {
                    "icon" -> 3
                    "name" -> {
                        if ("value" == columns[1].name)
                            4
                        else
                            5
                    }
                    "value" -> 6
                    else -> 0
                }
                else -> 0
            }
        }
    }
}
