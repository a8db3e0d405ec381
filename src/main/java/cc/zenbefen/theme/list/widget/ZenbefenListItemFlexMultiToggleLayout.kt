/*
 * Puts a flex multi toggle group in a list row that takes the listItemStyle theme attribute as its
 * default style. initViews inflates the binding into this layout. Each public method then passes
 * its arguments unchanged to binding.toggleLayout, so labels, items, the checked listener and the
 * selection all live in that inner view. Because binding is a lateinit set in initViews, none of
 * these methods may be called before that setup has run.
 */
package cc.zenbefen.theme.list.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import cc.zenbefen.theme.material.ZenbefenFlexMultiToggleLayout
import app.ui.binding5.FlexMultiToggleBinding
import app.resources5.ThemeAttrs

class ZenbefenListItemFlexMultiToggleLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ZenbefenListItemLayout(context, attrs, ThemeAttrs.listItemStyle) {

    private lateinit var binding: FlexMultiToggleBinding

    override fun initViews(context: Context, attrs: AttributeSet?) {
        super.initViews(context, attrs)

        val inflater = LayoutInflater.from(context)
        // The binding is inflated with this layout as its parent, so its views become children of
        // the row.
        binding = FlexMultiToggleBinding.inflate(inflater, this)
    }

    fun setLabel(labelRes: Int) {
        binding.toggleLayout.setLabel(labelRes)
    }

    fun setLabel(label: CharSequence?) {
        binding.toggleLayout.setLabel(label)
    }

    fun setTextItems(
        items: Array<String>,
        ids: IntArray,
        initializer: ZenbefenFlexMultiToggleLayout.ItemLayoutInitializer?
    ) {
        binding.toggleLayout.setItemLabels(
            items,
            ids,
            initializer
        )
    }

    fun setItems(
        items: IntArray,
        ids: IntArray,
        initializer: ZenbefenFlexMultiToggleLayout.ItemLayoutInitializer?
    ) {
        binding.toggleLayout.setItemResources(
            items,
            ids,
            initializer
        )
    }

    fun setOnButtonCheckedListener(listener: ZenbefenFlexMultiToggleLayout.OnButtonCheckedListener?) {
        binding.toggleLayout.setOnButtonCheckedListener(listener)
    }

    fun setSelection(ids: IntArray?) {
        binding.toggleLayout.checkItems(ids)
    }

    fun clearSelection() {
        binding.toggleLayout.clearButtons()
    }
}
