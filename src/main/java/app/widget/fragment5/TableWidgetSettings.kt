/*
 * Settings fragment for Table widgets that adds nothing to WidgetHiltFragment.
 */
package app.widget.fragment5

import com.zenbefen.android.model.core.widget.interfaces.table.Table

class TableWidgetSettings
    : WidgetHiltFragment<Table>()
