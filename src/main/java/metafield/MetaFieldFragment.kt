package metafield

import androidx.fragment.app.Fragment
import app.inject.DeviceMetaFieldPanelFragment

/**
 * The editor of one of a device's meta fields, opened in the device screen's side panel.
 */
object MetaFieldFragment {
    fun newInstance(metaFieldId: Int): Fragment = DeviceMetaFieldPanelFragment.newInstance(metaFieldId)
}
