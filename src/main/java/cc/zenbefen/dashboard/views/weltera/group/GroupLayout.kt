/*
 * Shared tile view for device groups that puts a title, a device-count chip and a status chip into
 * one of three states: offline, hidden, or live counts from a Group. Subclasses must assign the
 * three protected lateinit views during their own setup, because every method here reads them.
 * Each state method changes a chip's visibility only when it differs, and hides chips with
 * INVISIBLE so their space stays reserved.
 */
package cc.zenbefen.dashboard.views.weltera.group

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.zenbefen.android.R
import cc.zenbefen.dashboard.DashboardStrings
import cc.zenbefen.dashboard.ThemeAttrs
import cc.zenbefen.dashboard.views.weltera.TileLayout
import cc.zenbefen.theme.material.ZenbefenMaterialChip
import com.zenbefen.android.model.core.widget.weltera.Group

/**
 * Base view for group tiles, holding the title, device count and status views.
 */
open class GroupLayout : TileLayout {
    protected lateinit var title: TextView
    protected lateinit var devicesView: ZenbefenMaterialChip
    protected lateinit var statusView: ZenbefenMaterialChip

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Points the base tile at the theme attribute that holds the column count for groups.
     */
    override val columnsCountAttribute: Int get() = ThemeAttrs.groupColumnsCount

    fun showOfflineStatus() {
        if (devicesView.visibility != View.INVISIBLE) {
            devicesView.visibility = View.INVISIBLE
        }
        if (statusView.visibility != View.VISIBLE) {
            statusView.visibility = View.VISIBLE
        }
        statusView.setText(DashboardStrings.groupOffline)
    }

    fun hideStatusViews() {
        if (devicesView.visibility != View.INVISIBLE) {
            devicesView.visibility = View.INVISIBLE
        }
        if (statusView.visibility != View.INVISIBLE) {
            statusView.visibility = View.INVISIBLE
        }
    }

    /**
     * For example, a group with 5 device ids and 2 offline ids shows the plural text for 5 and a
     * visible status chip formatted with 2. With 0 offline ids, the status chip is hidden instead.
     */
    fun setGroupStatus(group: Group) {
        val devicesCount = group.deviceIds.size
        devicesView.text =
            resources.getQuantityString(R.plurals.group_devices_count, devicesCount, devicesCount)
        if (devicesView.visibility != View.VISIBLE) {
            devicesView.visibility = View.VISIBLE
        }
        val offlinesCount = group.offlineDeviceIds.size
        if (offlinesCount == 0) {
            if (statusView.visibility != View.INVISIBLE) {
                statusView.visibility = View.INVISIBLE
            }
        } else {
            if (statusView.visibility != View.VISIBLE) {
                statusView.visibility = View.VISIBLE
            }
            statusView.text = resources.getString(DashboardStrings.groupOfflineDevices, offlinesCount)
        }
    }

    fun setTitle(text: String?) {
        title.text = text
    }
}
