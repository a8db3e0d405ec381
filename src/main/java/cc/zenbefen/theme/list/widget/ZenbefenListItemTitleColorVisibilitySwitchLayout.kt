/*
 * Builds a checkable list row with a title, a round color button and a visibility check box,
 * exposing the box's state through Checkable. initViews inflates the binding and wires the
 * button's click to colorClickListener. It also wraps the box's change callback, so that
 * onCheckedChangedListener receives this row instead of the box. Clicking anywhere on the row
 * toggles the box, while setChecked briefly swaps the wrapper out.
 */
package cc.zenbefen.theme.list.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Checkable
import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import cc.zenbefen.theme.list.TitleStyler
import cc.zenbefen.theme.material.ZenbefenVisibilityCheckBox
import app.ui.binding5.CheckBoxTextBinding as BlynkCheckBoxTextBinding
import app.resources5.ThemeAttrs

class ZenbefenListItemTitleColorVisibilitySwitchLayout : ZenbefenListItemLayout, Checkable {

    constructor(context: Context) : super(context, null, ThemeAttrs.listItemLayoutStyle)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, ThemeAttrs.listItemLayoutStyle)

    private lateinit var binding: BlynkCheckBoxTextBinding

    private lateinit var titleHelper: TitleStyler

    override fun initViews(context: Context, attrs: AttributeSet?) {
        super.initViews(context, attrs)

        binding = BlynkCheckBoxTextBinding.inflate(LayoutInflater.from(context), this)
        titleHelper = TitleStyler(binding.title)
        // The wrapper reads onCheckedChangedListener on each change, so that listener may be
        // assigned after initViews. It is kept in a field so setChecked can reattach the same
        // instance.
        checkedChangedListener = { _, isChecked ->
            onCheckedChangedListener?.invoke(this, isChecked)
        }
        binding.checkBox.onCheckedChangeListener = checkedChangedListener
        // The button's tag carries the value reported to the click listener
        binding.button.setOnClickListener {
            val color = it.tag as? Int
            if (color != null) {
                colorClickListener?.invoke(color)
            }
        }
    }

    var onCheckedChangedListener: ((ZenbefenListItemTitleColorVisibilitySwitchLayout, Boolean) -> Unit)? = null
    var colorClickListener: ((Int) -> Unit)? = null

    private lateinit var checkedChangedListener: (ZenbefenVisibilityCheckBox, Boolean) -> Unit

    /**
     * The checked state lives only in the check box; the row keeps no copy.
     */
    override fun isChecked(): Boolean {
        return binding.checkBox.isChecked
    }

    /**
     * The arguments come in color-then-position order, the reverse of the input row's
     * setColorItem. A tap reports the position.
     */
    fun setColorItem(@ColorInt color: Int, position: Int) {
        binding.button.tag = position
        binding.button.color = color
    }

    override fun setChecked(checked: Boolean) {
        // Detach the listener so a programmatic change is not reported
        binding.checkBox.onCheckedChangeListener = null
        binding.checkBox.isChecked = checked
        binding.checkBox.onCheckedChangeListener = checkedChangedListener
    }

    override fun toggle() {
        // Unlike setChecked, this leaves the change wrapper attached.
        binding.checkBox.toggle()
    }

    override fun performClick(): Boolean {
        // Toggling before super.performClick means any click listener on the row already sees the
        // new state.
        toggle()
        return super.performClick()
    }

    fun setTitle(@StringRes resId: Int) {
        binding.title.setText(resId)
    }

    fun setTitle(text: CharSequence?) {
        binding.title.text = text
    }

    fun setTitleMode(mode: Int) {
        titleHelper.setMode(mode)
    }
}
