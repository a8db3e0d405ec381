/*
 * Builds and refreshes the editor's preview tile for a switch group with three labels.
 * createTileLayout makes a SwitchGroupLayout and attaches one shared checked listener, and
 * unbindTileLayout detaches it again. bindTileLayout reads the template's switch data stream and
 * passes its on state, and whether the stream is non-empty, to the layout. Toggling the switch
 * writes a value into the template held by the view model and then rebinds the tile, so the
 * preview follows the new value.
 */
package app.switchgroup

import android.content.Context
import android.widget.FrameLayout
import cc.zenbefen.dashboard.views.weltera.group.SwitchGroupLayout
import cc.zenbefen.theme.material.ZenbefenSwitch
import com.zenbefen.android.model.core.widget.weltera.GroupMode
import com.zenbefen.android.model.core.widget.weltera.GroupTemplate
import com.zenbefen.android.model.core.widget.weltera.groups.SwitchWith3LabelsGroupTemplate
import app.datastream.format.DataStreamValues
import grouptemplate.GroupTileFactory

class SwitchWith3LabelsGroupFactory :
    GroupTileFactory<SwitchWith3LabelsGroupTemplate, SwitchGroupLayout>(GroupMode.SWITCH_3LABELS) {


    /**
     * Lazy, so a single listener is created when the first tile is built and reused for every
     * layout this factory makes; being an inner class, it reaches the factory's getViewModel and
     * getTileLayout.
     */
    private val checkedListener: ZenbefenSwitch.OnCheckedChangeListener by lazy {
        SwitchCheckedListener()
    }

    override fun createTileLayout(context: Context,
            parent: FrameLayout): SwitchGroupLayout {
        val layout = SwitchGroupLayout(context)
        layout.setOnCheckedChangeListener(checkedListener)
        return layout
    }

    override fun unbindTileLayout(tileLayout: SwitchGroupLayout) {
        super.unbindTileLayout(tileLayout)

        // Cleared after the base unbind so an unbound layout can no longer write into the
        // template.
        tileLayout.setOnCheckedChangeListener(null)
    }

    override fun bindTileLayout(tileLayout: SwitchGroupLayout,
            template: SwitchWith3LabelsGroupTemplate) {
        super.bindTileLayout(tileLayout, template)

        val switchDataStream = template.switchDataStream

        val isOn = DataStreamValues.isOn(switchDataStream)
        // Pinned just means the switch stream is non-empty.
        val pinned = switchDataStream.isNotEmpty()

        tileLayout.updateSwitchState(template, isOn, pinned)
    }

    // Writes the switch's new value into the template being edited and redraws the preview tile.
    private inner class SwitchCheckedListener :
        ZenbefenSwitch.OnCheckedChangeListener {

        override fun onCheckedChanged(button: ZenbefenSwitch,
                checked: Boolean) {
            // With no template loaded yet, the toggle is ignored.
            val template: GroupTemplate = getViewModel().getTemplateLiveData().value
                ?: return

            // The view model exposes a plain GroupTemplate, so any other group type is skipped.
            if (template !is SwitchWith3LabelsGroupTemplate) {
                return
            }


            val switchDataStream = template.switchDataStream
            // The text is picked from the stream by the checked flag and stored in the same
            // template instance the live data holds.
            val value = DataStreamValues.getMinOrMaxText(switchDataStream, checked)
            switchDataStream.setValue(value)

            // Rebinding recomputes isOn from the value just written.
            bindTileLayout(getTileLayout(), template)
        }
    }
}
