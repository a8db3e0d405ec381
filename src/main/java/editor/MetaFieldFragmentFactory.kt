package editor

import androidx.fragment.app.Fragment

/**
 * The editor of one meta field, opened in the setup's side panel.
 */
object MetaFieldFragmentFactory {
    fun create(metaFieldId: Int): Fragment = app.inject.DeviceMetaFieldPanelFragment.newInstance(metaFieldId)
}
