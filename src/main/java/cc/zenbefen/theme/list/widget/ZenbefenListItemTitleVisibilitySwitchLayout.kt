/*
 * Builds a list row with a title and a visibility check box, and the row is a Checkable that
 * mirrors the check box. initViews attaches one stored lambda to the check box, and that lambda
 * reports each change with this layout in place of the check box. setChecked removes and restores
 * the lambda, so only clicks and toggle calls notify.
 */
package cc.zenbefen.theme.list.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Checkable
import cc.zenbefen.theme.list.TitleStyler
import cc.zenbefen.theme.material.ZenbefenVisibilityCheckBox
import app.ui.binding5.TextCheckBoxBinding
import app.resources5.ThemeAttrs

class ZenbefenListItemTitleVisibilitySwitchLayout : ZenbefenListItemLayout, Checkable {

    /**
     * Called with this layout and the new state, and a null value means changes are ignored. The
     * layout parameter is declared nullable, but the forwarding lambda always passes this.
     */
    var onCheckedChangedListener: ((layout: ZenbefenListItemTitleVisibilitySwitchLayout?, isChecked: Boolean) -> Unit)? =
        null

    private lateinit var binding: TextCheckBoxBinding
    /**
     * Kept as a field so that setChecked can put back the same lambda after a silent update.
     */
    private lateinit var checkedChangedListener: ((checkBox: ZenbefenVisibilityCheckBox, isVisible: Boolean) -> Unit)

    private lateinit var titleHelper: TitleStyler

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(
        context,
        attrs,
        ThemeAttrs.listItemStyle
    )

    override fun initViews(context: Context, attrs: AttributeSet?) {
        super.initViews(context, attrs)
        val inflater = LayoutInflater.from(context)
        binding = TextCheckBoxBinding.inflate(inflater, this)

        titleHelper = TitleStyler(binding.title)

        checkedChangedListener = { _, isVisible ->
            onCheckedChangedListener?.invoke(this, isVisible)
        }
        binding.checkBox.onCheckedChangeListener = checkedChangedListener
    }

    override fun isChecked(): Boolean {
        return binding.checkBox.isChecked
    }

    /**
     * The row click toggles the check box while the lambda is attached, so the change is reported.
     */
    override fun performClick(): Boolean {
        toggle()
        return super.performClick()
    }

    override fun setChecked(checked: Boolean) {
        // Detach the listener so a programmatic change does not notify it
        binding.checkBox.onCheckedChangeListener = null
        binding.checkBox.isChecked = checked
        binding.checkBox.onCheckedChangeListener = checkedChangedListener
    }

    fun setTitle(titleResId: Int) {
        binding.title.setText(titleResId)
    }

    fun setTitle(text: CharSequence?) {
        binding.title.text = text
    }

    fun setTitleMode(mode: Int) {
        titleHelper.setMode(mode)
    }

    override fun toggle() {
        binding.checkBox.toggle()
    }
}
