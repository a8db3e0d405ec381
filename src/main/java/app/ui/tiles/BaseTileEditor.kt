package app.ui.tiles

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.ids.LetterIds
import app.ids.createTileIconItem
import app.list.ZenbefenListAdapter
import app.listitem.ListItem
import com.zenbefen.android.model.core.widget.weltera.TileMode
import com.zenbefen.android.model.core.widget.weltera.TileTemplate
import iconpicker.IconPickerDialog

/**
 * The template tab of a tile mode: the tile's design (its icon first, then the mode's colors,
 * labels and sizes). The color and icon pickers are shown as child dialogs under a tag; their
 * result comes back with that tag: a color to the subclass (a ColorPickerDialogFragment
 * listener), an icon to [onIconPicked].
 */
abstract class BaseTileEditor<T : TileTemplate>(tileMode: TileMode) : TemplateTilePreviewFragment<T>(tileMode),
    IconPickerDialog.Listener {

    /** The tag of the icon picker last shown, to which its result belongs. */
    private var iconPickerTag: String? = null

    private val pickerTagListener = object : FragmentManager.FragmentLifecycleCallbacks() {
        override fun onFragmentAttached(fm: FragmentManager, f: Fragment, context: android.content.Context) {
            if (f is IconPickerDialog) {
                iconPickerTag = f.tag
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        iconPickerTag = savedInstanceState?.getString(ICON_PICKER_TAG)
        childFragmentManager.registerFragmentLifecycleCallbacks(pickerTagListener, false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(ICON_PICKER_TAG, iconPickerTag)
    }

    override fun onDestroy() {
        childFragmentManager.unregisterFragmentLifecycleCallbacks(pickerTagListener)
        super.onDestroy()
    }

    override fun setupAdapter(adapter: ZenbefenListAdapter) {
        super.setupAdapter(adapter)
        adapter.setOnListItemClickListener(LetterIds.templateIcon) {
            IconPickerDialog.newInstance(getTemplate()?.iconName).show(childFragmentManager, TAG_ICON)
        }
    }

    override fun createTileFields(template: T): Array<ListItem> =
        super.createTileFields(template) + template.createTileIconItem()

    override fun onIconSelected(symbol: String, label: String?) {
        onIconPicked(symbol, iconPickerTag)
    }

    /** A picked icon; [tag] is the tag the picker was shown with. The tile's own icon is handled here. */
    open fun onIconPicked(icon: String, tag: String?) {
        if (tag == TAG_ICON) {
            updateTemplate {
                applyIconName(it, icon)
                true
            }
        }
    }

    /** Sets the tile's icon. */
    open fun applyIconName(template: T, iconName: String) {
        template.iconName = iconName
    }

    companion object {
        /** The tag of the tile icon's picker. */
        const val TAG_ICON = "tileIcon"
        private const val ICON_PICKER_TAG = "iconPickerTag"
    }
}
