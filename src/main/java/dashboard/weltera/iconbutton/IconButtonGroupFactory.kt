/*
 * Builds icon-button tile layouts for the group preview and keeps them in step with incoming
 * stream values. createTileLayout attaches one shared listener and unbindTileLayout detaches it.
 * When a value arrives and the preview template is not in push mode, the listener writes the value
 * into the template and rebinds the layout. bindTileLayout applies the on and off state styles and
 * selects the tile when the stream value counts as on.
 */
package dashboard.weltera.iconbutton

import android.content.Context
import android.widget.FrameLayout
import cc.zenbefen.dashboard.views.weltera.group.GroupValueListener
import cc.zenbefen.dashboard.views.weltera.group.IconButtonGroupLayout
import com.zenbefen.android.model.core.widget.weltera.GroupMode
import com.zenbefen.android.model.core.widget.weltera.groups.IconButtonGroupTemplate
import app.datastream.format.DataStreamValues
import grouptemplate.GroupTileFactory

class IconButtonGroupFactory :
    GroupTileFactory<IconButtonGroupTemplate, IconButtonGroupLayout>(GroupMode.ICON_BUTTON) {

    /**
     * Created lazily once per factory, so every layout from createTileLayout shares this single
     * listener.
     */
    private val dataStreamListener by lazy {
        object : GroupValueListener {
            override fun onValueChanged(index: Int, subPin: Int, value: String) {
                // Reads the current preview template; a missing template or one of another type
                // means the value is ignored.
                val template = viewModel.getPreviewLiveData().value
                if (template == null || template !is IconButtonGroupTemplate) {
                    return
                }
                // incoming dataStream value for button changed
                // update widget and its layout
                if (!template.isPushMode) {
                    template.buttonDataStream.value = value
                    // Rebinds the factory's tileLayout property, not a layout passed to this
                    // listener.
                    bindTileLayout(tileLayout, template)
                }
            }
        }
    }

    override fun createTileLayout(context: Context, parent: FrameLayout): IconButtonGroupLayout {
        val tileLayout = IconButtonGroupLayout(context)
        tileLayout.onGroupControlDataStreamChangedListener = dataStreamListener
        return tileLayout
    }

    override fun unbindTileLayout(tileLayout: IconButtonGroupLayout) {
        super.unbindTileLayout(tileLayout)
        // Clearing the listener stops later values from changing the template after the layout is
        // unbound.
        tileLayout.onGroupControlDataStreamChangedListener = null
    }

    override fun bindTileLayout(tileLayout: IconButtonGroupLayout, template: IconButtonGroupTemplate) {
        super.bindTileLayout(tileLayout, template)
        tileLayout.setStateOn(template.stateOn)
        tileLayout.setStateOff(template.stateOff)
        tileLayout.setSelection(DataStreamValues.isOn(template.buttonDataStream))
    }
}
