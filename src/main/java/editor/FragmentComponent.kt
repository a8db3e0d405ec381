package editor

import androidx.fragment.app.Fragment
import app.metafields.MetaFieldPanelFragment

/**
 * Makes the side panels of the screens that list meta fields.
 */
object FragmentComponent {

    /** The editor of the screen's meta field with this id (its list view model holds the field). */
    @JvmStatic
    fun createMetaFieldFragment(metaFieldId: Int): Fragment = MetaFieldPanelFragment.newInstance(metaFieldId)
}
