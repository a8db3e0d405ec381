/*
 * Binds a switch group layout and forwards switch toggles to a GroupValueListener. A single
 * checked-change callback is registered once at construction. bindGroup records the live group's
 * id so toggles are reported, and bindTemplate resets it so toggles in a template preview are
 * dropped.
 */
package app.weltera

import cc.zenbefen.dashboard.views.weltera.group.GroupValueListener
import cc.zenbefen.dashboard.views.weltera.group.SwitchGroupLayout
import cc.zenbefen.theme.material.ZenbefenSwitch
import com.zenbefen.android.model.core.widget.weltera.Group
import com.zenbefen.android.model.core.widget.weltera.groups.SwitchWith3LabelsGroupTemplate

class SwitchGroupViewHolder(itemView: SwitchGroupLayout) :
    GroupViewHolder<SwitchWith3LabelsGroupTemplate, SwitchGroupLayout>(itemView) {

    private var listener: GroupValueListener? = null

    /**
     * -1 means no live group is bound, and while it holds, no toggle is reported.
     */
    private var groupId: Int = -1

    private val checkedChangeListener = object : ZenbefenSwitch.OnCheckedChangeListener {
        override fun onCheckedChanged(button: ZenbefenSwitch, checked: Boolean) {
            if (groupId != -1) {
                // Sends groupId, 0, and the string "1" when checked or "0" when unchecked.
                listener?.onValueChanged(groupId, 0, if (checked) "1" else "0")
            }
        }
    }

    init {
        // Registered once; later binds change only groupId and the listener, so this callback
        // serves every bind.
        getLayout().setOnCheckedChangeListener(checkedChangeListener)
    }

    fun setListener(listener: GroupValueListener?) {
        this.listener = listener
    }

    override fun bindGroup(group: Group, template: SwitchWith3LabelsGroupTemplate) {
        super.bindGroup(group, template)
        this.groupId = group.id
        getLayout().updateFromGroup(template, group)
    }

    override fun bindTemplate(template: SwitchWith3LabelsGroupTemplate) {
        super.bindTemplate(template)
        this.groupId = -1
        getLayout().setValue(template)
    }
}
