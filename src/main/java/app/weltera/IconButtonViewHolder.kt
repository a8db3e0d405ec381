/*
 * Binds an IconButtonGroupLayout either to a placed group with its template or to a template
 * alone. Both paths run the base binding first, then apply the template's on and off states, then
 * hand the content over through setGroup or setValue. setControlListener sets the layout's
 * control-change listener, or clears it with null, as GroupAdapter does on attach and detach.
 */
package app.weltera

import cc.zenbefen.dashboard.views.weltera.group.GroupValueListener
import cc.zenbefen.dashboard.views.weltera.group.IconButtonGroupLayout
import com.zenbefen.android.model.core.widget.weltera.Group
import com.zenbefen.android.model.core.widget.weltera.groups.IconButtonGroupTemplate

class IconButtonViewHolder(itemView: IconButtonGroupLayout) :
    GroupViewHolder<IconButtonGroupTemplate, IconButtonGroupLayout>(itemView) {

    fun setControlListener(listener: GroupValueListener?) {
        getLayout().onGroupControlDataStreamChangedListener = listener
    }

    override fun bindGroup(group: Group, template: IconButtonGroupTemplate) {
        super.bindGroup(group, template)
        getLayout().setStateOn(template.stateOn)
        getLayout().setStateOff(template.stateOff)
        getLayout().setGroup(template, group)
    }

    override fun bindTemplate(template: IconButtonGroupTemplate) {
        super.bindTemplate(template)
        getLayout().setStateOn(template.stateOn)
        getLayout().setStateOff(template.stateOff)
        getLayout().setValue(template)
    }
}
