/*
 * Shows a role's permissions as a RecyclerView list grouped under headers. updateForRole walks the
 * fixed groups, writes header and permission labels into two maps keyed by position, and animates
 * the change through DiffUtil by comparing old and new label maps. Count, view type and binding
 * all read those maps. Type 0 rows are headers shown by TextViewHolder; type 1 rows are
 * permissions shown by ThemedViewHolder.
 */
package permissions

import android.util.SparseIntArray
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.util.putAll
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.binding6.SecondaryTextItemBinding
import app.binding6.SingleTextItemBinding
import com.zenbefen.android.model.core.permissions.Permission
import com.zenbefen.android.model.core.permissions.Role
import resources.ItemState

class PermissionAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        /**
         * Header label per group, paired by index with permissionsByGroup, so adding or reordering
         * a group means changing both arrays together.
         */
        private val labelResIds = intArrayOf(
            ItemState.orgUsersSettings,     // ORG_USERS_SETTINGS
            ItemState.devicesSettings,             // DEVICES_SETTINGS
            ItemState.orgDevicesSettings,         // ORG_DEVICES_SETTINGS
            ItemState.orgSwitch,               // ORG_SWITCH
            ItemState.orgSettings,         // ORG_SETTINGS
            ItemState.ownLocationSettings,     // OWN_LOCATION_SETTINGS
            ItemState.orgLocationSettings, // ORG_LOCATION_SETTINGS
            ItemState.automationSettings     // AUTOMATION_SETTINGS
        )
        /**
         * Permissions under each group in display order; the role must have a permission for it to
         * appear, and a group with no granted permission gets no header.
         */
        private val permissionsByGroup = arrayOf(
            // ORG_USERS_SETTINGS
            arrayOf(
                Permission.ORG_INVITE_USERS,
                Permission.ORG_VIEW_USERS,
                Permission.ORG_EDIT_USERS,
                Permission.ORG_DELETE_USERS
            ),
            // DEVICES_SETTINGS
            arrayOf(
                Permission.PROVISION_DEVICES,
                Permission.OWN_DEVICES_CONTROL,
                Permission.OWN_DEVICES_VIEW,
                Permission.OWN_DEVICES_EDIT,
                Permission.OWN_DEVICES_DELETE,
                Permission.OWN_DEVICE_DATA_DELETE,
                Permission.VIEW_TIMELINE
            ),
            // ORG_DEVICES_SETTINGS
            arrayOf(
                Permission.ORG_DEVICES_CONTROL,
                Permission.ORG_DEVICES_VIEW,
                Permission.ORG_DEVICES_EDIT,
                Permission.ORG_DEVICES_DELETE,
                Permission.ORG_DEVICE_DATA_DELETE,
                Permission.TRANSFER_DEVICE
            ),
            // ORG_SWITCH
            arrayOf(
                Permission.ORG_SWITCH
            ),
            // ORG_SETTINGS
            arrayOf(
                Permission.ORG_CREATE,
                Permission.ORG_EDIT,
                Permission.ORG_VIEW,
                Permission.ORG_DELETE
            ),
            // OWN_LOCATION_SETTINGS
            arrayOf(
                Permission.OWN_LOCATION_CREATE,
                Permission.OWN_LOCATION_EDIT,
                Permission.OWN_LOCATION_VIEW,
                Permission.OWN_LOCATION_DELETE,
                Permission.OWN_LOCATION_ASSIGN
            ),
            // ORG_LOCATION_SETTINGS
            arrayOf(
                Permission.ORG_LOCATION_CREATE,
                Permission.ORG_LOCATION_EDIT,
                Permission.ORG_LOCATION_VIEW,
                Permission.ORG_LOCATION_DELETE,
                Permission.ORG_LOCATION_ASSIGN
            ),
            // AUTOMATION_SETTINGS
            arrayOf(
                Permission.AUTOMATION_CREATE,
                Permission.AUTOMATION_EDIT,
                Permission.AUTOMATION_VIEW,
                Permission.AUTOMATION_DELETE
            )
        )
    }

    /**
     * Reused across updates; its two maps hold data only while one updateForRole call runs.
     */
    private val diff by lazy { PermissionDiffCallback() }

    /**
     * Keyed by adapter position: itemLabels holds the string resource to show, itemTypes holds 0
     * for a header and 1 for a permission row.
     */
    private val itemLabels: SparseIntArray = SparseIntArray()
    private val itemTypes: SparseIntArray = SparseIntArray()

    fun updateForRole(role: Role) {
        // The old labels must be copied before the clears below, otherwise DiffUtil would see an
        // empty old list.
        diff.oldItems.putAll(itemLabels)

        var index = 0
        itemLabels.clear()
        itemTypes.clear()

        for (indexGroup in labelResIds.indices) {
            val groupLabelRes = labelResIds[indexGroup]

            var hasAny = false
            // This group's permission rows start one slot after index, which stays reserved for
            // the header.
            var indexBegin = index + 1
            val permissions = permissionsByGroup[indexGroup]
            for (permission in permissions) {
                if (role.hasPermission(permission)) {
                    hasAny = true
                    itemLabels.put(indexBegin, permission.textResId)
                    itemTypes.put(indexBegin, 1)
                    indexBegin++
                }
            }
            // A group without matches writes nothing and leaves index unchanged, so keys stay
            // contiguous from 0. Example: two granted user permissions and one own-location
            // permission give header 0, rows 1 and 2, header 3 and row 4, five items in all.
            if (hasAny) {
                itemLabels.put(index, groupLabelRes)
                itemTypes.put(index, 0)
                index = indexBegin
            }
        }

        diff.newItems.putAll(itemLabels)

        // Clearing the diff maps after dispatch lets the next call start from an empty old list
        // before it copies in the current labels.
        DiffUtil.calculateDiff(diff).dispatchUpdatesTo(this)
        diff.oldItems.clear()
        diff.newItems.clear()
    }

    override fun getItemCount(): Int {
        // Matches the positions only because updateForRole writes keys 0 to n-1 without gaps.
        return itemLabels.size()
    }

    override fun getItemViewType(position: Int): Int {
        // A position missing from the map falls back to 1, the permission row type.
        return itemTypes.get(position, 1)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is TextViewHolder) {
            holder.bindText(itemLabels.get(position))
        } else if (holder is ThemedViewHolder) {
            holder.bindText(itemLabels.get(position))
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        // Type 0 inflates the single-text header layout; every other value gets the secondary
        // layout with the icon.
        if (viewType == 0) {
            val binding: SingleTextItemBinding = SingleTextItemBinding.inflate(
                LayoutInflater.from(
                    parent.context
                ), parent, false
            )
            holder = TextViewHolder(binding)
        } else {
            val binding: SecondaryTextItemBinding = SecondaryTextItemBinding.inflate(
                LayoutInflater.from(
                    parent.context
                ), parent, false
            )
            holder = ThemedViewHolder(binding)
        }
        return holder
    }

}
