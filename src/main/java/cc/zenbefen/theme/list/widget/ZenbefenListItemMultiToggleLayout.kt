/*
 * Shows a list-item row that holds a multi-toggle button group and a subtitle text view. initViews
 * inflates the layout into this row and keeps the binding, and every public method works through
 * that binding, either on the toggle or on the subtitle view. None of them may be called before
 * initViews has assigned it. Items are added in pairs with their ids through setItems or
 * setStringItems, removed with clearItems and checked with setSelection.
 */
package cc.zenbefen.theme.list.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.StringRes
import cc.zenbefen.theme.list.SubtitleStyler
import cc.zenbefen.theme.material.ZenbefenMultiToggleLayout
import app.ui.binding5.MultiToggleBinding
import app.resources5.ThemeAttrs

class ZenbefenListItemMultiToggleLayout : ZenbefenListItemLayout {

    /**
     * Assigned only in initViews; because it is lateinit, reading it earlier throws.
     */
    private lateinit var binding: MultiToggleBinding

    /**
     * Styles the same text view that setSubtitle writes to, so the mode and the text act on one
     * view.
     */
    private lateinit var subtitleHelper: SubtitleStyler

    constructor(context: Context) : super(context, null, ThemeAttrs.listItemStyle)

    constructor(context: Context, attrs: AttributeSet?) : super(
        context,
        attrs,
        ThemeAttrs.listItemStyle
    )

    override fun initViews(context: Context, attributeSet: AttributeSet?) {
        super.initViews(context, attributeSet)

        val inflater = LayoutInflater.from(context)
        binding = MultiToggleBinding.inflate(inflater, this)

        //subtitle
        subtitleHelper = SubtitleStyler(binding.text)
    }

    fun setLabel(@StringRes label: Int) {
        binding.toggle.setLabel(label)
    }

    fun setOnButtonCheckedListener(listener: ZenbefenMultiToggleLayout.OnButtonCheckedListener?) {
        binding.toggle.setOnButtonCheckedListener(listener)
    }

    fun setLabel(label: CharSequence?) {
        binding.toggle.setLabel(label)
    }

    fun clearItems() {
        binding.toggle.removeButtons()
    }

    fun setSelection(items: IntArray?) {
        binding.toggle.checkButtons(items)
    }

    fun setStringItems(items: Array<String>, ids: IntArray) {
        binding.toggle.addItemsFromStrings(items, ids)
    }

    fun setItems(items: IntArray, ids: IntArray) {
        binding.toggle.addItems(items, ids)
    }

    /**
     * This overload always makes the subtitle visible, even when the string resource is empty.
     */
    fun setSubtitle(@StringRes textId: Int) {
        binding.text.setText(textId)
        binding.text.visibility = View.VISIBLE
    }

    /**
     * Null or empty text hides the subtitle with GONE, so it takes no space; any other text shows
     * it.
     */
    fun setSubtitle(text: CharSequence?) {
        binding.text.text = text
        if (TextUtils.isEmpty(text)) {
            binding.text.visibility = View.GONE
        } else {
            binding.text.visibility = View.VISIBLE
        }
    }

    fun setSubtitleMode(mode: Int) {
        subtitleHelper.setMode(mode)
    }

}
