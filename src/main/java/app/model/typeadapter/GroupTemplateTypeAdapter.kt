/*
 * Maps a group template's JSON to its class using the "mode" field rather than "type". A missing
 * or unrecognised mode resolves to UNKNOWN.
 */
package app.model.typeadapter

import com.zenbefen.android.model.core.widget.weltera.GroupMode
import com.zenbefen.android.model.core.widget.weltera.GroupTemplate
import com.zenbefen.android.model.core.widget.weltera.groups.IconButtonGroupTemplate
import com.zenbefen.android.model.core.widget.weltera.groups.SwitchWith3LabelsGroupTemplate
import com.zenbefen.android.model.core.widget.weltera.groups.UnknownGroupTemplate

class GroupTemplateTypeAdapter :
    RuntimeTypeAdapter<GroupMode, GroupTemplate>("mode", GroupMode.values(), GroupMode.UNKNOWN) {

    override fun getSubclass(type: GroupMode): Class<out GroupTemplate> {
        // UNKNOWN is also the fallback and has its own UnknownGroupTemplate class, so unfamiliar
        // modes still decode to an object instead of null.
        return when (type) {
            GroupMode.ICON_BUTTON -> IconButtonGroupTemplate::class.java
            GroupMode.SWITCH_3LABELS -> SwitchWith3LabelsGroupTemplate::class.java
            GroupMode.UNKNOWN -> UnknownGroupTemplate::class.java
        }
    }
}
